/*
 * Holds a fixed public table of multi-line text-art messages. Each entry is made by Stamp.create
 * from one string whose rows are joined with newline characters. Most of these strings are
 * literals concatenated at compile time. The localized resource R.string.stamp_title is fetched
 * several times through ApplicationClass.context, placed between runs of art, and used again as
 * the last entry. These lookups run in the static initializer when the class is first used, so the
 * static context must already be set by then. If it were still null, the initializer would throw
 * and later uses of the class would fail as well.
 */
package com.calnodor.android.emoticon.stamp;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

/**
 * 문자 관련 기호
 *
 *
 */
public class EmoticonStamps {

    public final static Stamp [] stamps = new Stamp[]
    {
        Stamp.create
            (
                " .*\"\"*.　ζζζ\n" +
                "┣ㅡ┫┓~∼~┏\n" +
                "┗ㅡ┛┗ㅡㅡ┛\n" +
                "따뜻한밥+미역국\n" +
                "생일축하드림♣"
            ),

        Stamp.create
            (
                "　 ☆☆　☆☆\n" +
                "☆*ⓗⓐⓟⓟⓨ*☆\n" +
                "ⓑⓘⓡⓣⓗⓓⓐⓨ\n" +
                "　ⓣⓞ*ⓨⓞⓤ!*\n" +
                "　　\"+☆☆+\".."
            ),

        Stamp.create
            (
                "*생*일*추*카*해*\n" +
                "★☆★☆★☆★☆\n" +
                "　●/　※ ii\n" +
                "└■　┏-★-┓※\n" +
                " ┘｜┏＊＊＊＊┓"
            ),

        Stamp.create
            (
                "s||||s  ///＼＼\n" +
                "(*^.^)♡(^.^*)\n" +
                "★▷◁ ★0-0-★\n" +
                "★ 결혼기념일 \n" +
                " 축하드립니다★"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                 " …★　☆‥★ ☆\n" +
                 "☆  *오늘도.....\n" +
                 "<●/ 힘차게.....\n" +
                 " ■　시작해요...\n" +
                 " /＼ ♬♬♬♬"
            ),

        Stamp.create
            (
                "┵ ┃　☆◑/ ‥\n" +
                "● │★└■ …☆\n" +
                " ┎┑　　|└ ★\n" +
                " ┕┚내라~힘~!\no(^^o)좋은날♡"
            ),

        Stamp.create
            (
                "☆　 ┻　★\n" +
                "　★ ● ┃ ☆\n" +
                "☆　　■　★\n" +
                "(*^^)/~♬　★\n" +
                "힘내라~~힘!"
            ),

        Stamp.create
            (
                "┏┓ \"●\" 꾸준히\n" +
                "┃┃└■┐ 매일\n" +
                "┣┛\"／└\" 운동~\n" +
                "┣━━━━━━┓\n" +
                " ◎ ◎ ◎ ◎"
            ),

        Stamp.create
            (
                 "꿈을 향해　┏┛\n" +
                 "  ◐/　　┏┛출!\n" +
                 "∠■　 ┏┛ 발!!\n" +
                 " /　>┏┛이제부터\n" +
                 " ㅡㅡ┛시작이야!!"
            ),

        Stamp.create
            (
                 "＼Ⅰ/　*　*\n" +
                 " -☆- 　\n" +
                 " /Ⅰ＼　＼●\n" +
                 "오늘도　  ▒＞\n" +
                 "힘찬 하루＜┃"
            ),

        Stamp.create
            (
                 "____　;●\n" +
                 "____ ┏■┛\n" +
                 "____　┛┓\n" +
                 "오늘하루도열심히\n" +
                 "뛴당신에게큰박수"
            ),

        Stamp.create
            (
                "　///.　 오늘도\n" +
                " (^.^)　 열심히~\n" +
                "┗┫ ┣┓뛰세여!\n" +
                "　 ┏┛　*홧팅*\n" +
                "　 ┛＼"
            ),

        Stamp.create
            (
                "　 ○　　＼●/\n" +
                "　<┣☞　　┃\n" +
                "　/ ＼　　└└\n" +
                "　잘못했어요。\n" +
                "용서해주세요ㅠㅜ"
            ),

        Stamp.create
            (
                "　　●/ ○\n" +
                "　　■　 □\n" +
                "　　ㅠ　 ㅠ\n" +
                "*..*..*..*..*..*\n" +
                "다음부턴그러지마"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                 "이번엔＼　 ／\n" +
                 "┏┳ㅡㅡ＼／ㅡ*.\n" +
                 "┗┻ㅡㅡ／＼ㅡ*'\n" +
                 "그여꼬 ／　 ＼\n" +
                 "□└ㄱ성공하세요"
            ),

        Stamp.create
            (
                 "((　그　// 여\n" +
                 "　))ㅁ //　ㄴ\n" +
                 "　*━-//━━━┓\n" +
                 "　*━//-━━━┛\n" +
                 "금연합시다~>_<♥"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                 "┹　　　 ♡\n" +
                 "♡┢ㅉ┡ ┰ㅈ┢\n" +
                 "┺ㄹ　┒ ㅅ\n" +
                 "　/＼　/＼ 씨익~\n" +
                 "　\"┗━┛\"　ㅋㅋ"
            ),

        Stamp.create
            (
                 "━━ \" ━━\n" +
                 "　　へ　　∞∞\n" +
                 "찌푸리지말구,,\n" +
                 "　/＼ /＼ 활짝\n" +
                 "☞　 ▽ ☜웃어~"
            ),

        Stamp.create
            (
                 "━━　　　　━━\n" +
                 "*　　　　　　　*\n" +
                 "┗━━━━━━┛\n" +
                 "　　힘들지??\n" +
                 "씨익~하고 웃어봐"
            ),

        Stamp.create
            (
                "q／＼　  　／＼p\n" +
                "(┳ㅡㅡ┳ㅡㅡ┳)\n" +
                " ┗ㅡㅡ┻ㅡㅡ┛\n" +
                "신나게 웃는(^O^)\n" +
                "하루 되길 바래요"
            ),

        Stamp.create
            (
                ">>>>><<<<<   ￠\n" +
                "┃⊙¿⊙┃ㆀ \n" +
                "┗━\u2126━┛ ª~§\n" +
                "  ↙▩↘\n" +
                "    ♬      ￠\n" +
                "좋은하루^^.."
            ),

        Stamp.create
            (
                "┏━┓　┏━┓\n" +
                "//　　　　　//\n" +
                "┏┳┳┳┳┳┓\n" +
                "┗┻┻┻┻┻┛\n" +
                " 오늘도밝게!\n" +
                "   SMLIE !!"
            ),

        Stamp.create
            (
                "∧ ∧ ㅃ┣　┓\n" +
                "_____  ●　━\n" +
                "＼__/ 빵긋　∧\n" +
                "언제나 함박웃음"
            ),

        Stamp.create
            (
                "　◁　△ 언제나\n" +
                "△／￣￣＼▽~♥\n" +
                "  ｜⌒∀⌒｜웃는\n" +
                "◁＼＿＿／▷하루\n" +
                "　~▽　▷되셈~"
            ),

        Stamp.create
            (
                "// / // ＼＼＼\n" +
                "│/＼　　/＼│♬\n" +
                "│≡　▽　≡│○\n" +
                " ＼_________///\n" +
                "활짝웃는하루되장"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                "// /// ＼＼＼＼\n" +
                "┃ /＼　/＼ ┃\n" +
                "┃＠┳ㅡ┳＠┃\n" +
                "┗ㅡ┃｜┃ㅡ┛\n" +
                " 메~┗ㅡ┛렁♬"
            ),

        Stamp.create
            (
                "─━┘ ., └━─\n" +
                "┗──────┛\n" +
                "┃┼┼┼┼┼┼┃\n" +
                "┗━━━━━━┛\n" +
                "환하게웃어봐"
            ),

        Stamp.create
            (
                " .*^\"\"\"\"\"\"\"\"^*.\n" +
                ":  /＼　　 /＼ *\n" +
                "* @┌───┐@ :\n" +
                " \"*.＼_____/.*\"\n" +
                "너땜에웃는다ㅎ"
            ),

        Stamp.create
            (
                "////////\n" +
                "┃＼ /┃ ＼│/\n" +
                "┃ ʘʘ ┃┏┳┳┓\n" +
                "┗┓┏┛ㅡ┓┏┛\n" +
                "난 할 수 있어!!"
            ),

        Stamp.create
            (
                "////////\n" +
                "┃＼ /┃ ＼│/\n" +
                "┃ ʘʘ ┃┏┳┳┓\n" +
                "┗┓┏┛ㄴ┓┏┛\n" +
                "넌 할 수 있어!!"
            ),

        Stamp.create
            (
                "^__^┏┓ ////////\n" +
                "┏ㅡ┻┫┃　　┃\n" +
                "┣ㅡ  ┃┃^_^v┃\n" +
                "┣─축하┗┓┏┛\n" +
                "┗ㅡ드디어 해냈군"
            ),

        Stamp.create
            (
                " ♪////＼＼＼\n" +
                "♬ d ⌒¿⌒ b\n" +
                " ♪♬~ ε　┃\n" +
                "　　┕┑┎┛\n" +
                "즐거운주말~~^^"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                "주먹  ┏┳┳┳☆\n" +
                "불끈┏━┓┃┃┃\n" +
                "오늘┃┏┛┻┻┫\n" +
                "하루┗┻┓┏━┛\n" +
                "힘차게  ┃┃㉵㉶"
            ),

        Stamp.create
            (
                "≈┏┳┳┳┓ 짝\n" +
                "┏┫┏┳┳╋┓\n" +
                "┃┏┫┃┃┃┃\n" +
                "┗┃││││┃\n" +
                "≈┗━┓  ┏┛짝"
            ),

        Stamp.create
            (
                "♬┏┓づ^0^)づ*\n" +
                "┏ㅡ╉┤☆├┐*\n" +
                "┃ㅡ┫오늘하루*\n" +
                "┃ㅡ┫최고의날*\n" +
                "┗ㅡ┛되세요♡*"
            ),

        Stamp.create
            (
                "○ㅓ제보다~훨씬~\n" +
                "+┹ 。+┡┧┹+˚\n" +
                " ●┡┧　┵+●┡\n" +
                "+˚+● ━┑┖─+\n" +
                "ㅎ┡루되세요^^"
            ),

        Stamp.create
            (
                "　＼│／☜(^ㅡ^)\n" +
                " .*\"♡\"*. \n" +
                "( ♤♧♤ )\n" +
                " \"*.__.*\" \n" +
                "부~우자 되세요!"
            ),

        Stamp.create
            (
                "\"_▒▒▒_ ★♧\"\n" +
                ". (*^ㅡ^)/ '*♧\n" +
                "　 U▷◁ '.♧*。\n" +
                "♡\"|_|_|。행운이\n" +
                "넘치는 하루되세요"
            ),

        Stamp.create
            (
                "　 ┳　 오늘은-\n" +
                " ●●● 포도처럼\n" +
                "●●●●좋은일만\n" +
                " ●●● 주렁주렁\n" +
                "　●●　열리길.."
            ),

        Stamp.create
            (
                "　◁▲◁▲\n" +
                "　▼▷▼▷\n" +
                "　 ノ　ノ\n" +
                "♡.*.*.*.*.*.\n" +
                "네잎클로버야!"
            ),

        Stamp.create
            (
                "△▷ㅡㅡㅡㅡㅡㅡ\n" +
                "◁▽ 행운 넘치는\n" +
                "5월 한달 되시길 \n" +
                "바래요∼♧　◁▲\n" +
                "ㅡㅡㅡㅡㅡㅡ▼▷"
            ),

        Stamp.create
            (
                "◁△◁▲◁△◁▲\n" +
                "▽▷▼▷▽▷▼▷\n" +
                " ノ　ノ　ノ　ノ\n" +
                " 오늘도 내일도 \n" +
                "행운이가득하길"
            ),

        Stamp.create
            (
                "☆행운지수(^O^)/\n" +
                "│　　┌─★ 최고\n" +
                "│　┌┘\n" +
                "┼─┴────\n" +
                "좋은하루보내~!!"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                "●\n" +
                "│─┘=>(=(((●\n" +
                "┘┐\n" +
                "너에게힘을넣어줄\n" +
                "께 힘찬하루되길~"
            ),

        Stamp.create
            (
                "＼●＼●＼●＼●\n" +
                "　/>　/>　/>　/>\n" +
                "　<＼ <＼ <＼ <＼\n" +
                "  7월의 마무리~\n" +
                "  홧팅~! ^^"
            ),

        Stamp.create
            (
                "♬ ＼●  ●／♪\n" +
                "  ~ ／>  < ＼ ♬\n" +
                " ♪<＼     ／> ~\n" +
                "짠짜라~즐거운맘\n" +
                "으로 하루시작해!"
            ),

        Stamp.create
            (
                "☆ )) ㉵㉶ (( ★\n" +
                "＼(^^)/ ＼(--)/\n" +
                "　 ■　　　■\n" +
                "　┘┐　　┌└  \n" +
                "오늘도◈화이팅◈"
            ),

        Stamp.create
            (
                "오늘도화이팅하삼\n" +
                " ＼●　 ●/  ＼●\n" +
                "　/∨　-┃　　/>\n" +
                " <＼　┘＼　┌└\n" +
                "우싸~ 아하~ 이얍"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title)),

        Stamp.create
            (
                "희망 충전충....\n" +
                "┏ㅡㅡㅡㅡㅡ┓\n" +
                "┃■■■■□ 】\n" +
                "┗ㅡㅡㅡㅡㅡ┛"
            ),

        Stamp.create
            (
                "┏ㅡㅡㅡㅡ┓\n" +
                "┃□□□□ 】0%\n" +
                "┗ㅡㅡㅡㅡ┛\n" +
                "배터리없니~???\n" +
                "연락좀하면서살자"
            ),

        Stamp.create
            (
                "왜∽연락이 없나\n" +
                "맞구싶냐…?\n" +
                "┏━━━┓ 퍽!!\n" +
                "┃┃┃┃┣┓\n" +
                "┗┻┻┻┻┛"
            ),

        Stamp.create
            (
                "　 ▥  비오는\n" +
                "┏｜｜┓날에..\n" +
                "┃참真┃이거한잔\n" +
                "┃이슬┃어때?^^\n" +
                "┗ㅡㅡ┛"
            ),

        Stamp.create
            (
                "ξξξ　간식이야\n" +
                "     =)=)========\n" +
                "┓（（　┏ 라면\n" +
                "┃　（（┃ 먹어!\n" +
                "┗ㅡㅡㅡ┛"
            ),

        Stamp.create
            (
                "어제과음했지?\n" +
                "자♥북어국이야\n" +
                "　　ζζζζ\n" +
                "┃━━ㅡ━━━┃\n" +
                "┃∑⊙╋╋╋◁┃\n" +
                "┗━━━ㅡ━━┛"
            ),

        Stamp.create
            (
                "ノノノノノノ 날\n" +
                "ㅡ ┌━┘　슬프게\n" +
                "　 │　　하지마라\n" +
                "　 ┘　　폭팔할수\n" +
                "　─┘　 있으니까"
            ),

        Stamp.create
            (
                "┌┬●○┬┐밥\n" +
                "├┼┼●○┤쏘\n" +
                "├┼●●┼┤기\n" +
                "├○┼┼○┤한\n" +
                "└┴●┴┴○판?"
            ),

        Stamp.create
            (
                "●┳━┓\n" +
                "　┛　┗\n" +
                "■■■■좌절금지"
            ),

        Stamp.create
            (
                "▤▤ ● 　　개\n" +
                "▤▤/ㅣ__ 　폼\n" +
                "▤▤＼＼/ 　금\n" +
                "▤▤　　＼　지"
            ),

        Stamp.create
            (
                "＼＼＼＼//////\n" +
                "q─━┘˛━─p\n" +
                " ☞/// ノ ///☜\n" +
                "풋~ 내 문자받고\n" +
                "또 뻑갔구나? ㅋㅋ"
            ),

        Stamp.create(ApplicationClass.context.getResources().getString(R.string.stamp_title))
    };
}
