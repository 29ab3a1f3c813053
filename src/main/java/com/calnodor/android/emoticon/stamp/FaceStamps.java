package com.calnodor.android.emoticon.stamp;

import com.calnodor.android.simplecode_kr.R;
import com.calnodor.android.utility.ApplicationClass;

/**
 * Holds the face stamps as one static table. Nothing here runs until the class is first used, and
 * that first use builds the whole array at once.
 */
public class FaceStamps {
    /**
     * Built once, in array order, during class initialization. The title entries read
     * ApplicationClass.context at that moment, so it must already be set. If it is null, the
     * initializer throws and later uses of the class fail with NoClassDefFoundError. The title
     * text is looked up only then, so a later resource or locale change never reaches these
     * entries. Entries are addressed by position: there are 26, with the title at 7, 17 and 25,
     * and inserting one shifts every later index. Each string is split into rows by \n, so the
     * first stamp's four \n give five rows. Full-width and ASCII spaces both set the column
     * alignment.
     */
    public static final Stamp[] faceStamps = {
            Stamp.create("｜｜｜｜｜｜｜｜\n"
                    +    "ㅡㅡ　　　　ㅡㅡ\n"
                    +    " ●　　　　　●\n"
                    +    "　　　 ˇ\n"
                    +    "　＠　 ▽　 ＠"),

            Stamp.create("｜｜｜｜｜｜｜\n"
                    +    "ㅡㅡ　　　ㅡㅡ\n"
                    +    " ●　　　　●\n"
                    +    "　　　ˇ\n"
                    +    "　＠　▽　＠"),

            Stamp.create("ㅡㅡ　　　 ㅡㅡ\n"
                    +"  ●　　　　●\n"
                    +"　ㆀ ////// ㆀ\n"
                    +"　　　ㅡ"),

            Stamp.create("　/| ㅡ // ㅡ |＼\n"
                    +    "//q ●　　● p＼\n"
                    +    "　(==┌─┐==)\n"
                    +    "　　  ＼_/"),

            Stamp.create("━━　━━\n"
                    +    "　┌─┐\n"
                    +    "　 ＼_/"),

            Stamp.create("┏━┓　┏━┓\n"
                    +    "  //　▽   ///"),

            Stamp.create("　 ( (　( (\n"
                    +    " _//--　--+_///\n"
                    +    "_//(\" o \" _///"),

            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),
            Stamp.create(""
                    +   "  ////＼＼＼\n"
                    +   "  d ⌒¿⌒ b\n"
                    +   "  　~ ε　┃\n"
                    +   "　 ┕┑┎┛"),

            Stamp.create("// / // ＼＼＼\n"
                    +    "│/＼　　/＼│♬\n"
                    +    "│≡　▽　≡│○\n"
                    +    " ＼_________///"),

            Stamp.create("ノノノノノノ\n"
                    +    "ㅡ ┌━┘\n"
                    +    "　 │\n"
                    +    "　 ┘\n"
                    +    "　─┘"),

            Stamp.create("ノノノノノノ\n"
                    +    "ㅡ ┌━┘\n"
                    +    "　 ┘\n"
                    +    "　─┘"),

            Stamp.create("　⌒　⌒\n"
                    +    "　/＼ /＼ \n"
                    +    " @┳┳┳@\n"
                    +    "　┗┻┛"),

            Stamp.create("　 ⌒　　⌒\n"
                       + "　 /＼　　/＼ \n"
                       + " @┳━┳━┳@\n"
                       + "　┗━┻━┛"),

            Stamp.create("┏━┓　┏━┓\n"
                       + "//　　　　　//\n"
                       + "┏┳┳┳┳┳┓\n"
                       + "┗┻┻┻┻┻┛"),

            Stamp.create("|^^^^^|\n"
                    + "q ^.^ p\n"
                    + "(* O *)\n"
                    + "  ▷◁"),

            Stamp.create("|^^^^^^^|\n"
                    + "q ^ . ^ p\n"
                    + "(＊ O ＊)\n"
                    + "　▷◁"),

            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title)),

            Stamp.create("　▷◁\n"
                    +    "◁＾＾▷\n"
                    +    "　▷◁\n"
                    +    "　　┃"),

            Stamp.create("　□□　 　▷◁\n"
                    +    "□ ~ ~□ ◁＾＾▷\n"
                    +    "　□□　　 ▷◁\n"
                    +    "　 ┃　　　 ┃"),

            Stamp.create("　□□　 　▷◁\n"
                    + "□ ~ ~□  ◁^L^ ▷\n"
                    + "　□□　　 ▷◁\n"
                    + "　 ┃　　　 ┃"),

            Stamp.create("　§§\n"
                    +    "§§§§\n"
                    +    "& - - &\n"
                    +    "(　-　)\n"
                    +    "/ ㅢL ＼"),

            Stamp.create("＼＼＼＼//////\n"
                    +    "q─━┘˛━─p\n"
                    +    " ☞/// ノ ///☜"),

            Stamp.create("　/＼````/＼\n"
                    +    ".`　　　　　`.\n"
                    +    ":─━┘˛━─:\n"
                    +    "`*..────.`"),

            Stamp.create("　　 /)/)\n"
                    +    "　 0( ,, )0\n"
                    +    " ^^^^^^^^^^^^\n"
                    +    "　 0( ,, )0\n"
                    +    "　　 (/(/"),

            Stamp.create(
                    ApplicationClass.context.getResources()
                            .getString(R.string.stamp_title))
    };
}
