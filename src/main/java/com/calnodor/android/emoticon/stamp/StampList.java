/*
 * Supplies the app's fixed catalogue of stamps as one ordered array that callers index directly.
 * Most entries are multi-line text pictures: each is a string built by joining lines that end in
 * "\n", with full-width spaces and box-drawing characters kept as written. Interleaved among them
 * are several entries made from the same R.string.stamp_title resource. Nothing in this class
 * changes the array after it is built. The final modifier fixes only the array reference, so
 * individual slots can still be reassigned from outside.
 */
package com.calnodor.android.emoticon.stamp;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

/**
 * Holds the fixed stamp texts as one static array built when this class is first used. Building it
 * calls ApplicationClass.context.getResources(), so ApplicationClass.context must already be set at that
 * moment. If it is null, class initialization fails with ExceptionInInitializerError, and every
 * later access to StampList throws NoClassDefFoundError. The resource string is read only then, so
 * a later locale or configuration change does not update the entries built from it.
 */
public class StampList {

    /**
     * Elements are created left to right, in source order, during static initialization, so an
     * entry's array index is its position in this list. Inserting or removing an entry shifts the
     * index of every entry after it. Each Stamp.create call passes Stamp.context to the private
     * constructor, which only stores it back into the same field, so creation works whether or not
     * that field is set. Every stamp_title entry carries identical text, so these entries are
     * equal and share a hash code under Stamp.equals. A set of these stamps would therefore keep
     * only one of them, and any search by equality would return the first.
     */
    public static final Stamp stamps[] = {

            /////// 1


            Stamp.create("　 ..  メメ メ\n" +
                    "  :○: メ\n" +
                    "/＼''　/＼2015년\n" +
                    "♧♧＼/♧ ＼♧♧\n" +
                    "소원성취하십시오"),


            /////// 2

            Stamp.create(" \"○\"★ㅡ…\n" +
                    "ㅡ★ /＼\n" +
                    " /＼/　 ＼/＼\n" +
                    "    근하신년\n" +
                    "2015년행운과함께\n" +
                    "부자되세요~"),


            /////// 3
            Stamp.create("　＼│／ メ  メ\n" +
                    " ㅡ ● ㅡ  メ\n" +
                    "─────새해복\n" +
                    "- _ - _ - _ -\n" +
                    "많이 받으세요."),

            /////// 4

            Stamp.create("ㅡ■ㅡ  *-▥-\n" +
                    "(^ㅡ^)◇(^ㅡ^)\n" +
                    "(>♧<)　(>♧<)\n" +
                    "    2015년!!\n" +
                    "새해복마니받아요"),

            /////// 5

            Stamp.create("<')33>< △___△\n" +
                    "<')33>< =◑.◐=\n" +
                    "*-*--*-*-○-○-\n" +
                    "설날굴비세트"),

            /////// 6

            Stamp.create("정  .*\"'''*.\n" +
                    "월 :　()()　:\n" +
                    "대 * v(^^)v *\n" +
                    "보  \"*...../＼\n" +
                    "름 /＼/＼/　 ＼"),

            /////// 7
            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

            /////// 8

            Stamp.create(" ┣━┫♡~  :○:\n" +
                    " ┗━┛  ♡~ ''\n" +
                    " ━┻━  ()　()\n" +
                    " ♡━┓ (=^-^=)/\n" +
                    " ┗━┛즐건하루"),


            /////// 9
            Stamp.create(" _Π_＿　メ :○:\n" +
                    "/__＿/＼　メ''\n" +
                    "| 田｜∩｜♧♧♧ \n" +
                    "^\"^\"^\"^\"^\"^\"^\"^\n" +
                    "따뜻한봄날이야"),


            /////// 10

            Stamp.create("황사전용 마스크!\n" +
                    "☆┏━━┓★선물\n" +
                    "┏┫＼／┣┓(^^)\n" +
                    "┗┫／＼┣┛황사\n" +
                    "★┗━━┛☆조심"),
            /////// 11

            Stamp.create("중동호흡기증후군\n" +
                    "전용 마스크 선물\n" +
                    "☆┏━━┓★\n" +
                    "┏┫＼／┣┓(^^)\n" +
                    "┗┫／＼┣┛\n" +
                    "★┗━━┛조심"),

            /////// 12

            Stamp.create("　⌒ ⌒   . ＇\n" +
                    "　⊙ ⊙　　황사\n" +
                    "┌ㅡㅡ┐ ＇. '.\n" +
                    "┤　　├　조심!\n" +
                    "└ㅡㅡ┘ ＇. '."),


            /////// 13

            Stamp.create("대 ◁　▶　▷독\n" +
                    "한　｜｜　｜ 립\n" +
                    "＼◐／ ＼◑＼◑\n" +
                    "　▨　만 ▒＞▒\n" +
                    " ｜｜ 세 ｜＼｜＼"),


            /////// 14

            Stamp.create("┌──┒┌──┒\n" +
                    "┝━　┃┝━　┃\n" +
                    "┝━　┃┝━　┃\n" +
                    "┕━━월┕━━일\n" +
                    "삼겹살먹자^__^"),


            /////// 15
            Stamp.create("　§§　*경축*석*\n" +
                    "§§§§　　 *가*\n" +
                    "& - - &　　 *탄*\n" +
                    "(　-　)　　 *신*\n" +
                    "/ ㅢL ＼　　*일*"),

            /////// 16
            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),


            /////// 17
            Stamp.create("*☆　 ▲ *.☆ \" \n" +
                    "。　▲  ▲ 。 *\n" +
                    "__♤｜∩｜♤_-__\n" +
                    "오늘은 어린이날\n" +
                    "순수한 동심으로"),

            /////// 18

            Stamp.create("우 ◁  ▷  ▷아\n" +
                    "리  ｜｜  ｜ 빠\n" +
                    "＼◐／ ＼◑＼◑\n" +
                    "  ▨　만 ▒＞▒\n" +
                    " ｜｜ 세 ｜＼｜＼"),

            /////// 19

            Stamp.create("☆아빠┻　　☆\n" +
                    "　★　●　┃\n" +
                    "　　　　 ■　☆\n" +
                    "(*'')/~♬내세요 \n" +
                    "우리가있잖아요♡"),


            /////// 20

            Stamp.create("■■┃■■■┃■\n" +
                    "┻┻┷┻┻┻┷┻\n" +
                    "아빠~힘내세요♬\n" +
                    "우리가♪있잖아요\n" +
                    "우리아빠화이팅♥"),
            /////// 21

            Stamp.create("■■■■■■■휴\n" +
                    "┃━　━　 Y┃덥\n" +
                    "┃ ●●　 ㆀ┃다\n" +
                    "┃　Ƹ　ㆀㆀ┃∏\n" +
                    "┗ㅡㅡㅡㅡㅡ┛"),

            /////// 22


            Stamp.create("덥지? ♡  팥빙수\n" +
                    "　 ♤♤♤♤ 먹어\n" +
                    " ♧♧♧♧♧♧♧ \n" +
                    "　＼_ㅍㅂㅅ_/\n" +
                    "더울땐빙수가최고"),


            /////// 23

            Stamp.create("　　/＼\n" +
                    "　 /.　.＼수박\n" +
                    "　/.　.　.＼♬\n" +
                    " [■■■■■]\n" +
                    "맛나게먹어~^^"),


            ////////////// 24
            Stamp.create("　　□ 。　　 시\n" +
                    " ◇ o　◇ □。원\n" +
                    "　□┓ㅂ◇┏◇해\n" +
                    "　　┠□ㅅ┃+　?\n" +
                    "　□┗ㅡㅡ┛°^^"),


            Stamp.create("　♡♡ 복날!!\n" +
                    "　⊙⊙ 닭 먹고\n" +
                    "◁　　)힘내세용~\n" +
                    "(　　　　)\n" +
                    " \"*.__.*\"\n" +
                    "　　λλ ㄱㅌ^_^"),


            Stamp.create(" q⊙.⊙p　더울땐\n" +
                    " (┌─┐) 냉면이\n" +
                    "===)))))======\n" +
                    "　((((((　 최고\n" +
                    "　 ))))))"),


            Stamp.create("시원한여름보내기\n" +
                    " /￣＼ ((▼\n" +
                    " ＼_/  ▷⊙◁\n" +
                    "　 |　　 ▲))\n" +
                    " 부채  선풍기"),


            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),


            //////////////여름편


            Stamp.create(" °ρ。비가 。\n" +
                    "___│____온다~ °\n" +
                    " ＼★ 。 ／。\n" +
                    " °＼☆／우산\n" +
                    "　。 ∨챙기셈^^"),


            Stamp.create("˚˙。비오는 날\n" +
                    "˚。˚　 빗방울\n" +
                    "。/|＼　　수만큼\n" +
                    " /　l　＼　행복\n" +
                    "+\"\"J\"\"\"+ 하세요"),


            Stamp.create("//ㆀ 비와요ㆀ// \n" +
                    "ㆀ//안전운전^^\n" +
                    "　┏━━┓ / //\n" +
                    "┏┛ㅁㅁ┗┓ㆀ\n" +
                    "┗⊙━━⊙┛(^^)"),

            Stamp.create("/　 /　 /　 /\n" +
                    "　/┏━━┓/　/\n" +
                    "/┏┛ㅁㅁ┗┓/\n" +
                    "/┗⊙━━⊙┛=3\n" +
                    "빗길..운전조심!!"),

            Stamp.create("/　/　/　　/　/\n" +
                    "/　 /　 /　 /\n" +
                    "　●　우산 미리\n" +
                    "┗■┓챙기세요^^\n" +
                    " ┏┗ ===="),

            Stamp.create("　./＼/.// /. //\n" +
                    "　/___＼ ././/. /\n" +
                    "　　 J   .//. //\n" +
                    "　●│\n" +
                    "∠■┘우산 꼭\n" +
                    "　┘| 챙기세요^^"),

            Stamp.create("○─　　^^　メ\n" +
                    "│＼　 /ㅣ　　^^\n" +
                    "　 ＿／_│＿　 ~\n" +
                    " ~ ＼＿＿＿/ ~~~\n" +
                    "!!바다로가자!!"),


            Stamp.create("바다에　メ　ㅣ\n" +
                    "가고싶다　ㅡ⊙ㅡ\n" +
                    "　　 /|　　 ㅣ\n" +
                    "　__/_|_　　^^\n" +
                    "∼＼___/∼∼∼∼∼"),


            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),


            Stamp.create(".*''''*.행복한\n" +
                    "* ^ㅡ^ * 추석~\n" +
                    "'*....*'보내세요\n" +
                    "/＼　 /＼\n" +
                    "♧♧＼ ♧＼♧♧"),


            Stamp.create(" .*'''*. 보름달\n" +
                    " * ^o^ * 처럼~\n" +
                    " '*.,.*'   /)/)\n" +
                    "예쁘고 행복한^^\n" +
                    "추석 되세염~*"),


            Stamp.create("\"○\"   *     \n" +
                    "/＼/＼/＼*/＼\n" +
                    "\u00ad\u00ad.¨〃˚¨\n" +
                    "(^▽^)happ추석\n" +
                    "보내세요♡"),


            Stamp.create(".+ \"○\" *ㅡ…\n" +
                    "…ㅡ*　/＼+.\n" +
                    "　 /＼/　 ＼/＼\n" +
                    "행운가득한즐거운\n" +
                    "추석보내세요~*"),

            Stamp.create("ㆀ┏━━┓~빵\n" +
                    "┏┛▧▧┗┓~빵\n" +
                    "┗◎━━◎┛고향\n" +
                    "가는 길 운전조심\n" +
                    "즐겁게 보내세요"),

            Stamp.create("(( 오늘도화이팅!\n" +
                    "　))깊어가는가을\n" +
                    "┠ㅡㅡ╊┓따뜻한\n" +
                    "┃♡♤┣┛차한잔\n" +
                    "┗ㅡㅡ┛　마시고"),


            Stamp.create("((마시고기운내요\n" +
                    "　)) __  추위엔\n" +
                    "┃ㅡ┃┓따뜻한\n" +
                    "┃▦┃┛녹차가\n" +
                    "┗ㅡ┛  좋아요"),
            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),


            Stamp.create("　　。。。\n" +
                    " .'　　　 '.\n" +
                    ":　　^^ㆀ　:\n" +
                    "'*。。。。*'\n" +
                    "출출할까봐..호빵\n" +
                    "이야...먹고힘내"),


            Stamp.create("감기약 드시고\n" +
                    "빨랑 나으세요!\n" +
                    "┏ㅡㅡ┳┓⊂⊃\n" +
                    "┃ㅁ♡┣┛　⊂⊃　\n" +
                    "┗ㅡㅡ┛감기약"),


            Stamp.create("┏ㅡㅡㅡ┓온풍기\n" +
                    "┃▒▒▒┃받아요\n" +
                    "┃◑　◑┃～따뜻\n" +
                    "┃　ㅡ　┃～하죠\n" +
                    "┗ㅡㅡㅡ┛헤헤~"),

            Stamp.create("。○  。눈길○\n" +
                    "　。 운전조심。\n" +
                    "　┏━━┓　○\n" +
                    "┏┛ㅁㅁ┗┓\n" +
                    "┗⊙━━⊙┛=3"),


            Stamp.create("　 ◁◇◇▷　 ◁\n" +
                    "∑㉿◇◇◇◇◁◁\n" +
                    "　 ◁◇◇▷　 ◁\n" +
                    "따끈따끈한\n" +
                    "붕어빵 드세요~~"),


            Stamp.create("*:*:*:*:*:*:*:*\n" +
                    "┓┣ ┓┃ㅈ ㅅ┃\n" +
                    "  ■*-.-*┻  ▩\n" +
                    "*:*:*:*:*:*:*:*\n" +
                    "♡♡하세요♡♡"),

            Stamp.create("ㅇ ㅔ ㅊ ㅣ\n" +
                    "　ㅅ　ㅜ       \n" +
                    "ㄱㅏㄱㅣㅈㅅㅣ  \n" +
                    "　ㅁ　　ㅗ　ㅁ\n" +
                    "////ㅇ_ㅇ//////"),

            Stamp.create("* º *º * º * \n" +
                    "* _Π_*_º_ *º*\n" +
                    " /____＿/ ＼* º\n" +
                    "｜田田｜門｜*\n" +
                    "와~눈내린다(^o^)"),

            Stamp.create("/￣＼　　/￣＼\n" +
                    "|　　|_　_|　　|\n" +
                    "☆★　 ||　 ★☆\n" +
                    "|_____/　＼____|\n" +
                    "장갑~따뜻해?"),

            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

            Stamp.create("　.+ \".+..　。\n" +
                    "　☆．˚。　*:\n" +
                    " /　˚Merry　*\".\n" +
                    " ˚Christmas! *:\n" +
                    " Happy New Year!"),
            Stamp.create("☆__☆ Merry.:*\n" +
                    "▒▒▒ X-Mas☆\n" +
                    "┃　┃ 행복*.:'\n" +
                    "┃♡┗┓새해도\n" +
                    "┗━━┛복많이"),
            Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title))

    };
}
