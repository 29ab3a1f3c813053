package com.calnodor.android.emojicon.glyphs;

/**
 * Holds one fixed table of box-drawing pieces, brackets and arrows, each wrapped by Emoji.of. The
 * class has no state beyond this array. Its static initializer runs once, on first use of the
 * class in a class loader, and builds every entry up front. If Emoji.of throws for any entry, that
 * first use fails with ExceptionInInitializerError, and every later use gets NoClassDefFoundError.
 * So one bad literal makes the whole table unavailable, not just that glyph. The glyphs are
 * written as literal characters, so javac must read this file in the encoding it was saved in
 * (UTF-8 for these characters). A mismatched encoding can turn each glyph into several wrong
 * characters, possibly with no compile error.
 */
public class BoxDrawingSymbols {
    /**
     * The final modifier fixes only the reference: any code can still assign symbols[i]. Because
     * the array is shared, that change is seen by every reader for the rest of the process.
     */
    public static final Emoji[] symbols = new Emoji[] {
        Emoji.of("┌"), // box drawings light down and right
        Emoji.of("┬"), // box drawings light down and horizontal
        Emoji.of("┐"), // box drawings light down and left
        Emoji.of("┏"), // box drawings heavy down and right
        Emoji.of("┳"), // box drawings heavy down and horizontal
        Emoji.of("┓"), // box drawings heavy down and left
        Emoji.of("├"), // box drawings light vertical and right
        Emoji.of("┼"), // box drawings light vertical and horizontal
        Emoji.of("┤"), // box drawings light vertical and left
        Emoji.of("┣"), // box drawings heavy vertical and right
        Emoji.of("╋"), // box drawings heavy vertical and horizontal
        Emoji.of("┫"), // box drawings heavy vertical and left
        Emoji.of("└"), // box drawings light up and right
        Emoji.of("┴"), // box drawings light up and horizontal
        Emoji.of("┘"), // box drawings light up and left
        Emoji.of("┗"), // box drawings heavy up and right
        Emoji.of("┻"), // box drawings heavy up and horizontal
        Emoji.of("┛"), // box drawings heavy up and left
        Emoji.of(" "), // space
        Emoji.of("─"), // box drawings light horizontal
        Emoji.of("│"), // box drawings light vertical
        Emoji.of(" "), // space
        Emoji.of("━"), // box drawings heavy horizontal
        Emoji.of("┃"), // box drawings heavy vertical
        Emoji.of("┎"), // box drawings down heavy and right light
        Emoji.of("┰"), // box drawings down heavy and horizontal light
        Emoji.of("┒"), // box drawings down heavy and left light
        Emoji.of("┍"), // box drawings down light and right heavy
        Emoji.of("┯"), // box drawings down light and horizontal heavy
        Emoji.of("┑"), // box drawings down light and left heavy
        Emoji.of("┠"), // box drawings vertical heavy and right light
        Emoji.of("╂"), // box drawings vertical heavy and horizontal light
        Emoji.of("┨"), // box drawings vertical heavy and left light
        Emoji.of("┝"), // box drawings vertical light and right heavy
        Emoji.of("┿"), // box drawings vertical light and horizontal heavy
        Emoji.of("┥"), // box drawings vertical light and left heavy
        Emoji.of("┖"), // box drawings up heavy and right light
        Emoji.of("┸"), // box drawings up heavy and horizontal light
        Emoji.of("┚"), // box drawings up heavy and left light
        Emoji.of("┕"), // box drawings up light and right heavy
        Emoji.of("┷"), // box drawings up light and horizontal heavy
        Emoji.of("┙"), // box drawings up light and left heavy
        Emoji.of("╆"), // box drawings right down heavy and left up light
        Emoji.of("╈"), // box drawings up light and down horizontal heavy
        Emoji.of("╅"), // box drawings left down heavy and right up light
        Emoji.of("┢"), // box drawings up light and right down heavy
        Emoji.of("┳"), // box drawings heavy down and horizontal
        Emoji.of("┪"), // box drawings up light and left down heavy
        Emoji.of("╊"), // box drawings left light and right vertical heavy
        Emoji.of("╋"), // box drawings heavy vertical and horizontal
        Emoji.of("╉"), // box drawings right light and left vertical heavy
        Emoji.of("┣"), // box drawings heavy vertical and right
        Emoji.of("╋"), // box drawings heavy vertical and horizontal
        Emoji.of("┫"), // box drawings heavy vertical and left
        Emoji.of("╄"), // box drawings right up heavy and left down light
        Emoji.of("╇"), // box drawings down light and up horizontal heavy
        Emoji.of("╃"), // box drawings left up heavy and right down light
        Emoji.of("┡"), // box drawings down light and right up heavy
        Emoji.of("┻"), // box drawings heavy up and horizontal
        Emoji.of("┩"), // box drawings down light and left up heavy
        Emoji.of("┮"), // box drawings right heavy and left down light
        Emoji.of("┭"), // box drawings left heavy and right down light
        Emoji.of("┟"), // box drawings down heavy and right up light
        Emoji.of("┧"), // box drawings down heavy and left up light
        Emoji.of("┾"), // box drawings right heavy and left vertical light
        Emoji.of("┽"), // box drawings left heavy and right vertical light
        Emoji.of("┶"), // box drawings right heavy and left up light
        Emoji.of("┵"), // box drawings left heavy and right up light
        Emoji.of("┞"), // box drawings up heavy and right down light
        Emoji.of("┦"), // box drawings up heavy and left down light
        Emoji.of("╀"), // box drawings up heavy and down horizontal light
        Emoji.of("╁"), // box drawings down heavy and up horizontal light
        Emoji.of("┲"), // box drawings left light and right down heavy
        Emoji.of("┳"), // box drawings heavy down and horizontal
        Emoji.of("┱"), // box drawings right light and left down heavy
        Emoji.of("←"), // leftwards arrow
        Emoji.of("↑"), // upwards arrow
        Emoji.of("→"), // rightwards arrow
        Emoji.of("┣"), // box drawings heavy vertical and right
        Emoji.of("╋"), // box drawings heavy vertical and horizontal
        Emoji.of("┫"), // box drawings heavy vertical and left
        Emoji.of("↔"), // left right arrow
        Emoji.of("↓"), // downwards arrow
        Emoji.of("↕"), // up down arrow
        Emoji.of("┺"), // box drawings left light and right up heavy
        Emoji.of("┻"), // box drawings heavy up and horizontal
        Emoji.of("┹"), // box drawings right light and left up heavy
        Emoji.of("_"), // low line
        Emoji.of("\u3008"), // left angle bracket
        Emoji.of("\u3009"), // right angle bracket
        Emoji.of("《"), // left double angle bracket
        Emoji.of("》"), // right double angle bracket
        Emoji.of("「"), // left corner bracket
        Emoji.of("」"), // right corner bracket
        Emoji.of("『"), // left white corner bracket
        Emoji.of("』"), // right white corner bracket
        Emoji.of("【"), // left black lenticular bracket
        Emoji.of("】"), // right black lenticular bracket
        Emoji.of("〔"), // left tortoise shell bracket
        Emoji.of("〕"), // right tortoise shell bracket
        Emoji.of("〖"), // left white lenticular bracket
        Emoji.of("〗"), // right white lenticular bracket
        Emoji.of("〘"), // left white tortoise shell bracket
        Emoji.of("〙"), // right white tortoise shell bracket
        Emoji.of("〚"), // left white square bracket
        Emoji.of("〛"), // right white square bracket
        Emoji.of("︵"), // presentation form for vertical left parenthesis
        Emoji.of("︶"), // presentation form for vertical right parenthesis
        Emoji.of("︷"), // presentation form for vertical left curly bracket
        Emoji.of("︸"), // presentation form for vertical right curly bracket
        Emoji.of("︹"), // presentation form for vertical left tortoise shell bracket
        Emoji.of("︺"), // presentation form for vertical right tortoise shell bracket
        Emoji.of("︻"), // presentation form for vertical left black lenticular bracket
        Emoji.of("︼"), // presentation form for vertical right black lenticular bracket
        Emoji.of("︽"), // presentation form for vertical left double angle bracket
        Emoji.of("︾"), // presentation form for vertical right double angle bracket
        Emoji.of("︿"), // presentation form for vertical left angle bracket
        Emoji.of("﹀"), // presentation form for vertical right angle bracket
        Emoji.of("﹁"), // presentation form for vertical left corner bracket
        Emoji.of("﹂"), // presentation form for vertical right corner bracket
        Emoji.of("﹃"), // presentation form for vertical left white corner bracket
        Emoji.of("﹄"), // presentation form for vertical right white corner bracket
        Emoji.of("("), // left parenthesis
        Emoji.of(")"), // right parenthesis
        Emoji.of("<"), // less-than sign
        Emoji.of(">"), // greater-than sign
        Emoji.of("["), // left square bracket
        Emoji.of("]"), // right square bracket
        Emoji.of("{"), // left curly bracket
        Emoji.of("}"), // right curly bracket
        Emoji.of("⎾"), // dentistry symbol light vertical and top right
        Emoji.of("⎿"), // dentistry symbol light vertical and bottom right
        Emoji.of("⌈"), // left ceiling
        Emoji.of("⌉"), // right ceiling
        Emoji.of("⌊"), // left floor
        Emoji.of("⌋"), // right floor
        Emoji.of("\u2329"), // left-pointing angle bracket
        Emoji.of("\u232a"), // right-pointing angle bracket
        Emoji.of("❨"), // medium left parenthesis ornament
        Emoji.of("❩"), // medium right parenthesis ornament
        Emoji.of("❪"), // medium flattened left parenthesis ornament
        Emoji.of("❫"), // medium flattened right parenthesis ornament
        Emoji.of("❬"), // medium left-pointing angle bracket ornament
        Emoji.of("❭"), // medium right-pointing angle bracket ornament
        Emoji.of("❮"), // heavy left-pointing angle quotation mark ornament
        Emoji.of("❯"), // heavy right-pointing angle quotation mark ornament
        Emoji.of("❰"), // heavy left-pointing angle bracket ornament
        Emoji.of("❱"), // heavy right-pointing angle bracket ornament
        Emoji.of("❲"), // light left tortoise shell bracket ornament
        Emoji.of("❳"), // light right tortoise shell bracket ornament
        Emoji.of("❴"), // medium left curly bracket ornament
        Emoji.of("❵"), // medium right curly bracket ornament
        Emoji.of("←"), // leftwards arrow
        Emoji.of("↑"), // upwards arrow
        Emoji.of("→"), // rightwards arrow
        Emoji.of("↓"), // downwards arrow
        Emoji.of("↔"), // left right arrow
        Emoji.of("↕"), // up down arrow
        Emoji.of("↖"), // north west arrow
        Emoji.of("↗"), // north east arrow
        Emoji.of("↘"), // south east arrow
        Emoji.of("↙"), // south west arrow
        Emoji.of("↚"), // leftwards arrow with stroke
        Emoji.of("↛"), // rightwards arrow with stroke
        Emoji.of("↜"), // leftwards wave arrow
        Emoji.of("↝"), // rightwards wave arrow
        Emoji.of("↞"), // leftwards two headed arrow
        Emoji.of("↟"), // upwards two headed arrow
        Emoji.of("↠"), // rightwards two headed arrow
        Emoji.of("↡"), // downwards two headed arrow
        Emoji.of("↢"), // leftwards arrow with tail
        Emoji.of("↣"), // rightwards arrow with tail
        Emoji.of("↤"), // leftwards arrow from bar
        Emoji.of("↥"), // upwards arrow from bar
        Emoji.of("↦"), // rightwards arrow from bar
        Emoji.of("↧"), // downwards arrow from bar
        Emoji.of("↨"), // up down arrow with base
        Emoji.of("↩"), // leftwards arrow with hook
        Emoji.of("↪"), // rightwards arrow with hook
        Emoji.of("↫"), // leftwards arrow with loop
        Emoji.of("↬"), // rightwards arrow with loop
        Emoji.of("↭"), // left right wave arrow
        Emoji.of("↮"), // left right arrow with stroke
        Emoji.of("↯"), // downwards zigzag arrow
        Emoji.of("↰"), // upwards arrow with tip leftwards
        Emoji.of("↱"), // upwards arrow with tip rightwards
        Emoji.of("↲"), // downwards arrow with tip leftwards
        Emoji.of("↳"), // downwards arrow with tip rightwards
        Emoji.of("↴"), // rightwards arrow with corner downwards
        Emoji.of("↵"), // downwards arrow with corner leftwards
        Emoji.of("↶"), // anticlockwise top semicircle arrow
        Emoji.of("↷"), // clockwise top semicircle arrow
        Emoji.of("↸"), // north west arrow to long bar
        Emoji.of("↹"), // leftwards arrow to bar over rightwards arrow to bar
        Emoji.of("↺"), // anticlockwise open circle arrow
        Emoji.of("↻"), // clockwise open circle arrow
        Emoji.of("↼"), // leftwards harpoon with barb upwards
        Emoji.of("↽"), // leftwards harpoon with barb downwards
        Emoji.of("↾"), // upwards harpoon with barb rightwards
        Emoji.of("↿"), // upwards harpoon with barb leftwards
        Emoji.of("⇀"), // rightwards harpoon with barb upwards
        Emoji.of("⇁"), // rightwards harpoon with barb downwards
        Emoji.of("⇂"), // downwards harpoon with barb rightwards
        Emoji.of("⇃"), // downwards harpoon with barb leftwards
        Emoji.of("⇄"), // rightwards arrow over leftwards arrow
        Emoji.of("⇅"), // upwards arrow leftwards of downwards arrow
        Emoji.of("⇆"), // leftwards arrow over rightwards arrow
        Emoji.of("⇇"), // leftwards paired arrows
        Emoji.of("⇈"), // upwards paired arrows
        Emoji.of("⇉"), // rightwards paired arrows
        Emoji.of("⇊"), // downwards paired arrows
        Emoji.of("⇋"), // leftwards harpoon over rightwards harpoon
        Emoji.of("⇌"), // rightwards harpoon over leftwards harpoon
        Emoji.of("⇍"), // leftwards double arrow with stroke
        Emoji.of("⇎"), // left right double arrow with stroke
        Emoji.of("⇏"), // rightwards double arrow with stroke
        Emoji.of("⇐"), // leftwards double arrow
        Emoji.of("⇑"), // upwards double arrow
        Emoji.of("⇒"), // rightwards double arrow
        Emoji.of("⇓"), // downwards double arrow
        Emoji.of("⇔"), // left right double arrow
        Emoji.of("⇕"), // up down double arrow
        Emoji.of("⇖"), // north west double arrow
        Emoji.of("⇗"), // north east double arrow
        Emoji.of("⇘"), // south east double arrow
        Emoji.of("⇙"), // south west double arrow
        Emoji.of("⇚"), // leftwards triple arrow
        Emoji.of("⇛"), // rightwards triple arrow
        Emoji.of("⇜"), // leftwards squiggle arrow
        Emoji.of("⇝"), // rightwards squiggle arrow
        Emoji.of("⇞"), // upwards arrow with double stroke
        Emoji.of("⇟"), // downwards arrow with double stroke
        Emoji.of("⇠"), // leftwards dashed arrow
        Emoji.of("⇡"), // upwards dashed arrow
        Emoji.of("⇢"), // rightwards dashed arrow
        Emoji.of("⇣"), // downwards dashed arrow
        Emoji.of("⇤"), // leftwards arrow to bar
        Emoji.of("⇥"), // rightwards arrow to bar
        Emoji.of("⇦"), // leftwards white arrow
        Emoji.of("⇧"), // upwards white arrow
        Emoji.of("⇨"), // rightwards white arrow
        Emoji.of("⇩"), // downwards white arrow
        Emoji.of("⇪"), // upwards white arrow from bar
        Emoji.of("⇫"), // upwards white arrow on pedestal
        Emoji.of("⇬"), // upwards white arrow on pedestal with horizontal bar
        Emoji.of("⇭"), // upwards white arrow on pedestal with vertical bar
        Emoji.of("⇮"), // upwards white double arrow
        Emoji.of("⇯"), // upwards white double arrow on pedestal
        Emoji.of("⇰"), // rightwards white arrow from wall
        Emoji.of("⇱"), // north west arrow to corner
        Emoji.of("⇲"), // south east arrow to corner
        Emoji.of("⇳"), // up down white arrow
        Emoji.of("⇴"), // right arrow with small circle
        Emoji.of("⇵"), // downwards arrow leftwards of upwards arrow
        Emoji.of("⇶"), // three rightwards arrows
        Emoji.of("⇷"), // leftwards arrow with vertical stroke
        Emoji.of("⇸"), // rightwards arrow with vertical stroke
        Emoji.of("⇹"), // left right arrow with vertical stroke
        Emoji.of("⇺"), // leftwards arrow with double vertical stroke
        Emoji.of("⇻"), // rightwards arrow with double vertical stroke
        Emoji.of("⇼"), // left right arrow with double vertical stroke
        Emoji.of("⇽"), // leftwards open-headed arrow
        Emoji.of("⇾"), // rightwards open-headed arrow
        Emoji.of("⇿"), // left right open-headed arrow
        Emoji.of("⤴"), // arrow pointing rightwards then curving upwards
        Emoji.of("⤵"), // arrow pointing rightwards then curving downwards
        Emoji.of("➔"), // heavy wide-headed rightwards arrow
        Emoji.of("➘"), // heavy south east arrow
        Emoji.of("➙"), // heavy rightwards arrow
        Emoji.of("➚"), // heavy north east arrow
        Emoji.of("➛"), // drafting point rightwards arrow
        Emoji.of("➜"), // heavy round-tipped rightwards arrow
        Emoji.of("➝"), // triangle-headed rightwards arrow
        Emoji.of("➞"), // heavy triangle-headed rightwards arrow
        Emoji.of("➟"), // dashed triangle-headed rightwards arrow
        Emoji.of("➠"), // heavy dashed triangle-headed rightwards arrow
        Emoji.of("➡"), // black rightwards arrow
        Emoji.of("➢"), // three-d top-lighted rightwards arrowhead
        Emoji.of("➣"), // three-d bottom-lighted rightwards arrowhead
        Emoji.of("➤"), // black rightwards arrowhead
        Emoji.of("➥"), // heavy black curved downwards and rightwards arrow
        Emoji.of("➦"), // heavy black curved upwards and rightwards arrow
        Emoji.of("➧"), // squat black rightwards arrow
        Emoji.of("➨"), // heavy concave-pointed black rightwards arrow
        Emoji.of("➩"), // right-shaded white rightwards arrow
        Emoji.of("➪"), // left-shaded white rightwards arrow
        Emoji.of("➫"), // back-tilted shadowed white rightwards arrow
        Emoji.of("➬"), // front-tilted shadowed white rightwards arrow
        Emoji.of("➭"), // heavy lower right-shadowed white rightwards arrow
        Emoji.of("➮"), // heavy upper right-shadowed white rightwards arrow
        Emoji.of("➯"), // notched lower right-shadowed white rightwards arrow
        Emoji.of("➱"), // notched upper right-shadowed white rightwards arrow
        Emoji.of("➲"), // circled heavy white rightwards arrow
        Emoji.of("➳"), // white-feathered rightwards arrow
        Emoji.of("➴"), // black-feathered south east arrow
        Emoji.of("➵"), // black-feathered rightwards arrow
        Emoji.of("➶"), // black-feathered north east arrow
        Emoji.of("➷"), // heavy black-feathered south east arrow
        Emoji.of("➸"), // heavy black-feathered rightwards arrow
        Emoji.of("➹"), // heavy black-feathered north east arrow
        Emoji.of("➺"), // teardrop-barbed rightwards arrow
        Emoji.of("➻"), // heavy teardrop-shanked rightwards arrow
        Emoji.of("➼"), // wedge-tailed rightwards arrow
        Emoji.of("➽"), // heavy wedge-tailed rightwards arrow
        Emoji.of("➾"), // open-outlined rightwards arrow
        Emoji.of("⏎"), // return symbol
    };
}
