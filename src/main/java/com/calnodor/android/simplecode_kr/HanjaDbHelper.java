package com.calnodor.android.simplecode_kr;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SQLite helper for the hanja table; dbState and openedState record which lifecycle callbacks have
 * run.
 */
public class HanjaDbHelper extends SQLiteOpenHelper {

	/**
	 * 로그 태그
	 */
	private final String logTag = "HanjaHelper";
	/**
	 * 데이터베이스 상태 변수. 1이면 데이터 베이스가 생성되어있지 않은 상태이고, 2이면 업그레이드 함수가 호출된 상태이다.
	 */
	public int dbState = 1;
	/**
	 * 데이터베이스가 생성되었거나, 오픈된 상태인지 알려주는 변수.
	 * 0이면 데이터베이스가 생성되지 않았거나 오픈되지 않은 상태이고, 1이면 데이터베이스가 생성되었거나 오픈된 상태이다.
	 */
	public int openedState = 0;
	/**
	 * 데이터베이스에 최근에 추가된 레코드의 _id 컬럼에 저장된 값
	 */
	public int insertedRowId= 0;
	public Context context;

	public HanjaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	public void insertRow(SQLiteDatabase db, String initial, String hangeul, String hanja,
			String meaning, String totalStrokes, String radicalAndName, String radical,
			String radicalName, String radicalStrokes)
	{
		ContentValues tempValue = new ContentValues();
		tempValue.put("initial", initial);
		tempValue.put("hangeul", hangeul);
		tempValue.put("hanja", hanja);
		tempValue.put("meaning", meaning);
		tempValue.put("totalStrokes", totalStrokes);
		tempValue.put("radicalAndName", radicalAndName);
		tempValue.put("radical", radical);
		tempValue.put("radicalName", radicalName);
		tempValue.put("radicalStrokes", radicalStrokes);
		// insert returns the new row id, or -1 on failure, so insertedRowId is -1 after a failed
		// insert.
		insertedRowId = (int)db.insert("hanja", null, tempValue);

	}


	/**
	 *onCreate() 함수는 데이터 베이스가 없는 경우에만 호출되기 때문에 hanja 테이블을 생성하는 CREATE 문장이 실행된다.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {


		// A call from onUpgrade keeps state 2; a fresh create sets 0.
		if(dbState == 2) {
			dbState = 2;
		}else {
			dbState = 0;
		}
		// Reset here and set to 1 only in onOpen, which runs after create or upgrade.
		openedState = 0;

		Log.w(logTag, "onCreate() in HanjaHelper... db = " + db);
		db.execSQL("CREATE TABLE hanja (_id INTEGER PRIMARY KEY AUTOINCREMENT, initial TEXT, hangeul TEXT, hanja TEXT, meaning TEXT, totalStrokes INTEGER, radicalAndName TEXT, radical TEXT, radicalName TEXT, radicalStrokes INTEGER);");
		Log.e(logTag, "onCreate()...... table creation");

		// The rows ship with the app in res/raw/hanja.txt, one tab-separated row a line, in
		// insertRow's column order.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.hanja), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] c = line.split("\t");
				insertRow(db, c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8]);
			}
		} catch (IOException e) {
			Log.e(logTag, "hanja data not loaded", e);
		}

	}

	/**
	 *데이터 베이스 오픈이 완료되면 해당 로그를 출력한다. 이때, DB오픈과 관련된 상태 변수도 재설정한다.
	 * openedState: 데이터베이스가 생성되지 않았거나 생성된 후 오픈되었음을 의미한다. 
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		openedState = 1;
		Log.e(logTag, "헬퍼를 이용해 데이터베이스를 오픈 했어요.\n");
	}

	/**
	 * onUpgrade() 함수에서는 데이터베이스의 버전이 올라갈 때만 호출되기 때문에 hanja 테이블을 새로 만들되,
	 * 기존에 있던 테이블은 삭제하도록 한다.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Must be set before onCreate runs, so that onCreate keeps state 2 instead of writing 0.
		dbState = 2;
		openedState = 0;

		Log.e(logTag, "onUprade()...........................");
		// Dropping the table discards every row; onCreate rebuilds it and loads the rows again.
		db.execSQL("drop table if exists hanja");

		onCreate(db);
	}
}
