/*
 * Holds a fixed table of text-art stamps made of Korean text, box-drawing characters and heart
 * symbols, stored in one public static final array. Each element comes from passing a string to
 * Stamp.create. Most strings are literals; the rest use R.string.stamp_title, read through the
 * application context's resources. The array is filled in source order while the class
 * initializes, and callers reach each stamp by its position in LoveStamps.loveStamps.
 */
package com.calnodor.android.emoticon.stamp;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

/**
 * Same layout as FaceStamps: a static table of love stamps, built in full on first use of the
 * class. The two classes initialize independently, so each one needs ApplicationClass.context set
 * before its own first access. A failure in one does not affect the other.
 */
public class LoveStamps {
    /**
     * There are 55 entries, indexed 0 to 54. Seven of them, at 8, 16, 23, 32, 40, 47 and 54, use
     * R.string.stamp_title instead of a literal. So the array ends on a title entry, and another
     * one comes after every six to eight literal stamps. Adding or removing an entry shifts every
     * later index. Since the elements are built in order, Stamp.create runs for indices 0 to 7
     * before the first getString call. A null context therefore fails at index 8, and the field is
     * never set. The literals run four to six lines; index 17 has six. Each escaped \" adds a real
     * double-quote character to the art.
     */
    public static final Stamp[] loveStamps = {
            Stamp.create("\"☆ .　*　　☆　*\n"
                    +    "*　　　☆　' * ☆\n"
                    +    "  ●\n"
                    +    "__■___________\n"
                    +    "　//　보고싶다♡"),

            Stamp.create("┡┧━┒*\"☆\n"
                    +    "┖┙┵  `* +\n"
                    +    " ┶／＼┃┎━\n"
                    +    " ☆ ┭┱　┕─┢\n"
                    +    " `* ┺┶☆마니"),

            Stamp.create("┢┦┡ ┢┦\n"
                       + "┕┚　┕┚\n"
                       + "　　　 ┺ . . ♡\n"
                       + "바라보아도,,\n"
                       + " 보고싶은사람,,"),

            Stamp.create("`*..*`☆`*..*`\n"
                    + "*ㅣ 보ㅣ고 ㅣ*\n"
                    + "☆ㅡ--♡--ㅡ☆\n"
                    + "*ㅣ 싶ㅣ다 ㅣ*\n"
                    + ".*``*.☆.*``*."),

            Stamp.create("보고시포오~~\n"
                       + " ━━━　　━━━\n"
                       + "　/////　　/////\n"
                       + "　　┗━━━┛\n"
                       + "아잉.쑥쓰러버ㆀ"),

            Stamp.create("┃　┟┩┍┒┡♡\n"
                       + "┕ㅡ│┃┖┙┍┒\n"
                       + "(*^^)/　♡　┖┙\n"
                       + "자기만 바라보는\n"
                       + "내맘보여?"),

            Stamp.create("　□□　 　▷◁\n"
                       + "□ ~ ~□ ◁＾＾▷\n"
                       + "　□□　　 ▷◁\n"
                       + "　 ┃바라보기┃"),

            Stamp.create("　□□　 　▷◁\n"
                       + "□ ~ ~□ ◁^L^ ▷\n"
                       + "　□□　　 ▷◁\n"
                       + "　 ┃마주보기┃"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("┿╋┼╂┿╋┼╂┼\n"
                    +    "┿╋┼＼O/┿╋┼\n"
                    +    "╂┿╋┼╂┿╋┼╋\n"
                    +    "난너에게갇혔어!\n"
                    +    "어서날 구해줘♡"),
            Stamp.create("☆초콜릿세트ㅡ┓\n"
                    +    "┃◎♡★◈○♧┃\n"
                    +    "┃>(／／)<　▒┃\n"
                    +    "┃ㅡㅡㅡ　▦▦┃\n"
                    +    "┗ㅡㅡㅡㅡㅡㅡ┛"),


            Stamp.create("빵빵~ ▩(^-^)/~\n"
                       + "　┏┯□■▣■▒\n"
                       + "┏┛ㅁ┗▤■▥■\n"
                       + "┗⊙━━⊙♡┛=3\n"
                       + "쪼꼬렛배달~~^^"),

            Stamp.create("빵빵~ ≫▨≪▦▩\n"
                    +    "　┏┯≫▤≪◈\n"
                    +    "┏┛ㅁ ┗≫▧≪\n"
                    +    "┗⊙━━⊙♡┛=3\n"
                    +    "사탕배달왔어요~"),

            Stamp.create("빵빵~　@%＠％@%\n"
                    +    "　┏┯@%@%＠％\n"
                    +    "┏┛ㅁ ┗＠％@%\n"
                    +    "┗⊙━━⊙♡┛=3\n"
                    +    "장미배달 왔어요~"),

           Stamp.create("│┌┃│┃┌┛°\n"
                       + "│━┛━┛┌┛°\n"
                       + "━┛ⓨⓞⓤ━┛★\n"
                       + "자기야!\n"
                       + "언제나 싸랑해~♡"),

            Stamp.create("/＼┢`　♥\n"
                       + "　　♡ ㄹ ┞\n"
                       + "♡　 ☆  ◐\n"
                       + "Loveyou ★ㅎ┡┦\n"
                       + "영원히 너만..♥"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("내사랑을 / /\n"
                       + "　.*\"\"*./'/*.\n"
                       + "　*   ★ /  *\n"
                       + "　 \"*. .★*\"\n"
                       + "당신께\"*\"바칩니다\n"
                       + "사랑합니다"),

            Stamp.create("내맘을   / /\n"
                       + "　.*\"\"*./'/*.\n"
                       + "　*   ☆ /  *\n"
                       + "　 \"*. ☆.*\"\n"
                       + "당신께 \"*\"드려요"),

            Stamp.create(". ＼　\"　　* \n"
                    +    "*  '＼　 .      \n"
                    +    "　 *  ＼.　\"  * \n"
                    +    "　 `　. ☆　.　'\n"
                    +    "저별을네게보낸다"),

            Stamp.create(".*' \"*.*\" '*.\n"
                    +    "* *\" 사랑해요 *\n"
                    +    "\". \"*.영원히~.\" \n"
                    +    "  '*. \"   .*'\n"
                    +    "      \"*\""),

            Stamp.create(".*``*,　,*``*.\n"
                       + "*;너 만``  　 ;*\n"
                       + "♡*,사랑할께,*\n"
                       + "　　`+　 ,+`♡\n"
                       + "　♡　 `*..,,,♥"),

            Stamp.create(".*\" \"*. .*\" \"*.\n"
                       + "*  ＼●  ●/  *\n"
                       + "'*.  ■∨▲  *'\n"
                       + "♡ '*||　||*'♡ \n"
                       + "소중한사람입니다"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create(" ●♡●／＼│─\n"
                    +    " ■　▲　　│\n"
                    +    "┘｜｜┗　┐│\n"
                    +    "　　　　 ┌ │─\n"
                    +    "　　　　 └ㅇ"),

            Stamp.create("　。　　 * ㅇ\n"
                    +    "☆＼●♡●/\n"
                    +    "　˚■＼/▷☆。\n"
                    +    "====||===||====*\n"
                    +    "사랑해~영원히 \n"
                    +    "너만을!"),

            Stamp.create(" ☆　 ♡  영원히\n"
                    +    " ●　 ●  두손\n"
                    +    "/■＼/▲) 꼭잡고\n"
                    +    " ＬL　LL  가자♥"),

            Stamp.create("　　♡　  ㅇi 손\n"
                    +    "　●　  ●  절대\n"
                    +    " /■＼ /▲> 놓ㅈi\n"
                    +    "　||　　||  말ㅈr\n"
                    +    "자기를 사랑해요"),

            Stamp.create("◐ ♡ ◑아름다운\n"
                    +    "■＼ /▲모습으로\n"
                    +    "∏　　∏우리서로\n"
                    +    "사랑하고아껴주기\n"
                    +    "로해요ⓛⓞⓥⓔ"),

            Stamp.create("　　　● ♧\n"
                    +    "　　 /■-/\n"
                    +    "　　__/l     \n"
                    +    "이꽃 받아줘요!!"),

            Stamp.create("　* ○○ .+\n"
                    +    "+°○●○ 。\n"
                    +    "　°○○  내마음\n"
                    +    "　 ＼│ノ담은꽃\n"
                    +    "　▒☞☜▒받아요"),

            Stamp.create("받아줄꺼지?　●>\n"
                    +    "　　　　　♡ノ▷\n"
                    +    "　　　●//　　||\n"
                    +    "　　　■\n"
                    +    "　　__」┓사랑해"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("　/// 힘들땐말해\n"
                    +    "　(\"*)  너에겐~\n"
                    +    "┗■┓내가있어♡\n"
                    +    "　Γㄴ =3 슝==3\n"
                    +    "언제든달려갈께~"),

            Stamp.create("　///.  오늘도\n"
                    +    " (^.^)  신나게~\n"
                    +    "┗┫┣┓뛰세여!\n"
                    +    "　┏┛  자기---\n"
                    +    "▒▒▒▒사랑해!"),

            Stamp.create("그댈위한간식배달\n"
                    +    "　ζζζ\n"
                    +    "┃★┃┓┃▒┃\n"
                    +    "┗ㅡ┛┛┗ㅡ┛\n"
                    +    "핫쵸코* 식빵"),

            Stamp.create("　(( ~♡~ ))\n"
                    +    "　.*\"\"*.　.*\"\"*. \n"
                    +    "┣♡ㅡ┫┣ㅡ♡┫\n"
                    +    "┗ㅡㅡ┛┗ㅡㅡ┛\n"
                    +    "오늘같이밥먹자~"),

            Stamp.create(".*\" ^'''^*.\n"
                    +    ":  /＼  /＼ : ○\n"
                    +    "* \" ┌─┐\" *//\n"
                    +    "\"*...＼_/.*\"//\n"
                    +    "점심같이먹자~^^;"),

            Stamp.create("。'˚ ☆ ｏ* 。\n"
                    +    "＊┠ㅡ┨┠ㅡ┨ '\n"
                    +    "＊┃ㄱ┃┃ㅂ┃˚\n"
                    +    "○┗ㅡ┛┗ㅡ┛,\n"
                    +    "오늘한잔어떠셔^."),

            Stamp.create("　 q∩ .. ≤p\n"
                    +    "　┏┓∇　┏┓♡\n"
                    +    "┏┻┫　♡┣┻┓\n"
                    +    "┃─┃자갸┃─┃\n"
                    +    "♡━┛최고┗━┛"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("┏┓┏┳☆┏┓\n"
                    +    "┃☆┛┃┗┛┃\n"
                    +    "┃┏┓☆┏┓┃\n"
                    +    "┗━━┻━━┛\n"
                    +    "♡    ┻ X 2"),

            Stamp.create("┣╋┫♡┣╋┫\n"
                       + "┗┻┛♡┗┻┛\n"
                       + "　┻　♡　┻\n"
                       + "쪼옥//＼＼▷◁\n"
                       + "사랑해자기쪼옥"),

            Stamp.create("　┣╋┫┣╋┫\n"
                       + "　┗┻♡┗┻♡\n"
                       + "　　┻　　┻   \n"
                       + "자갸심심한데우리\n"
                       + "나한번할까?(*^^3"),

            Stamp.create("ㅡㅡ　　　 ㅡㅡ\n"
                       + "　●　　　　●\n"
                       + "　ㆀ ////// ㆀ\n"
                       + "　　　━\n"
                       + "사랑해♥자갸~^"),

            Stamp.create("오늘 허그데이래!\n"
                       + "♡♡♡♡♡♡♡♡\n"
                       + " ┏━┓  ┏━┓\n"
                       + "부//  ▽  ///끄\n"
                       + "나 안아줄거지?"),

            Stamp.create(" ┏ㅡㅡㅡㅡㅡ┓\n"
                       + "ㄷ♡ ♡ ♡ ♡｜\n"
                       + " ┗ㅡㅡㅡㅡㅡ┛\n"
                       + "배터리가부족합니\n"
                       + "다 충전해주세요!"),
            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("★━┯━━┯\n"
                       + "◇너만♡─┼─:*\n"
                       + "┠─사랑해♡─┨\n"
                       + "□─┼─영원히:*\n"
                       + "　　┷━━┷━★"),

            Stamp.create("┏ㅡㅡ┳ㅡㅡㅡ┓\n"
                       + "┃\"☆+｜+　\"★┃\n"
                       + "┣ㅡㅡ╋ㅡㅡㅡ┫\n"
                       + "┃☆+'｜　＼●┃\n"
                       + "┗ㅡㅡ┻ㅡ ┌┛/\n"
                       + "잘자요..　/"),

            Stamp.create("\"○ + \" ☆ . +\n"
                       + "+　. ☆　+　☆\n"
                       + "_______&&______\n"
                       + "밤이마니깊었네요\n"
                       + "잘자요~~♡♡"),

            Stamp.create("　♧　　나무처럼\n"
                       + " ♧♧ 　편안한\n"
                       + "♧♧♧　사람\n"
                       + "　][\n"
                       + "^\"^\"^\"^\"^\"^\"^\"♥"),


            Stamp.create("▲▷│당신에겐\n"
                    +    "◁▼│늘 좋은 일만\n"
                    +    "ノ　│있길 바래요\n"
                    +    "ㅡㅡ┘♧♡♧...\n"
                    +    "ⓗⓐⓟⓟⓨⓓⓐⓨ"),

            Stamp.create("┎─연락해─┑\n"
                    +    "┃┏ㅡㅡㅡ┓┃\n"
                    +    "┗┫①②③┣┘\n"
                    +    "┎┛④⑤⑥┗┐\n"
                    +    "┃   ⑦⑧⑨  ｜"),

            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title))
    };
}
