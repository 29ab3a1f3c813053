package com.calnodor.android.emojicon.glyphs;

/**
 * Holds punctuation, quotation marks and geometric shapes as one fixed table. Every entry is built
 * by Emoji.of when the class first initializes. An exception from any single entry fails class
 * initialization with ExceptionInInitializerError, and later uses get NoClassDefFoundError. The
 * characters are literal in the source, so the file must be compiled with the encoding it was
 * saved in.
 */
public class PunctuationSymbols {
    /**
     * Position is the only order. Several shapes appear more than once, each as its own element:
     * □, ▫, ○, ◦, ∘, ◇, ◊, ■ and the white triangles. So length counts every copy, and removing
     * one shifts every later index, while appending at the end keeps earlier indexes stable. One
     * entry is the empty string, so not every element holds a character; code that reads the first
     * char of an entry or assumes length 1 must allow length 0 here. The ASCII marks ( ) < > [ ]
     * also appear in BoxDrawingSymbols.symbols, as separate arrays, so editing one list leaves the
     * other unchanged. The reference is final but the elements are not: assigning symbols[i]
     * changes the shared array for every reader.
     */
    public static final Emoji[] symbols = new Emoji[] {
        Emoji.of("."), // full stop
        Emoji.of(","), // comma
        Emoji.of(":"), // colon
        Emoji.of(";"), // semicolon
        Emoji.of("!"), // exclamation mark
        Emoji.of("¡"), // inverted exclamation mark
        Emoji.of("‼"), // double exclamation mark
        Emoji.of("?"), // question mark
        Emoji.of("‘"), // left single quotation mark
        Emoji.of("’"), // right single quotation mark
        Emoji.of("“"), // left double quotation mark
        Emoji.of("”"), // right double quotation mark
        Emoji.of("′"), // prime
        Emoji.of("″"), // double prime
        Emoji.of("❛"), // heavy single turned comma quotation mark ornament
        Emoji.of("❜"), // heavy single comma quotation mark ornament
        Emoji.of("❝"), // heavy double turned comma quotation mark ornament
        Emoji.of("❞"), // heavy double comma quotation mark ornament
        Emoji.of("¿"), // inverted question mark
        Emoji.of("⁈"), // question exclamation mark
        Emoji.of("⁉"), // exclamation question mark
        Emoji.of("‽"), // interrobang
        Emoji.of("@"), // commercial at
        Emoji.of("*"), // asterisk
        Emoji.of("#"), // number sign
        Emoji.of("%"), // percent sign
        Emoji.of("&"), // ampersand
        Emoji.of("^"), // circumflex accent
        Emoji.of("~"),// tilde
        Emoji.of("-"), // hyphen-minus
        Emoji.of("="), // equal sign
        Emoji.of("+"), // plus sign
        Emoji.of("("), // left parenthesis
        Emoji.of(")"), // right parenthesis
        Emoji.of("<"), // less-than sign
        Emoji.of(">"), // greater-than sign
        Emoji.of("["), // left square bracket
        Emoji.of("]"), // right square bracket
        Emoji.of("|"), // vertical line
        Emoji.of("§"), // section sign
        Emoji.of("¶"), // pilcrow sign
        Emoji.of(""), // empty entry
        Emoji.of("□"), // white square
        Emoji.of("▫"), // white small square
        Emoji.of("□"),
        Emoji.of("▫"),
        Emoji.of("○"), // white circle
        Emoji.of("◦"), // white bullet
        Emoji.of("∘"), // ring operator
        Emoji.of("○"),
        Emoji.of("◦"),
        Emoji.of("∘"),
        Emoji.of("◇"), // white diamond
        Emoji.of("◊"), // lozenge
        Emoji.of("◇"),
        Emoji.of("◊"),
        Emoji.of("△"), // white up-pointing triangle
        Emoji.of("▵"), // white up-pointing small triangle
        Emoji.of("△"),
        Emoji.of("▵"),
        Emoji.of("▽"), // white down-pointing triangle
        Emoji.of("▿"), // white down-pointing small triangle
        Emoji.of("▽"),
        Emoji.of("▿"),
        Emoji.of("◁"), // white left-pointing triangle
        Emoji.of("◃"), // white left-pointing small triangle
        Emoji.of("◁"),
        Emoji.of("◃"),
        Emoji.of("▷"), // white right-pointing triangle
        Emoji.of("▹"), // white right-pointing small triangle
        Emoji.of("▷"),
        Emoji.of("▹"),
        Emoji.of("■"), // black square
        Emoji.of("￭"), // halfwidth black square
        Emoji.of("▪"), // black small square
        Emoji.of("●"), // black circle
        Emoji.of("•"), // bullet
        Emoji.of("∙"), // bullet operator
        Emoji.of("◆"), // black diamond
        Emoji.of("▲"), // black up-pointing triangle
        Emoji.of("▴"), // black up-pointing small triangle
        Emoji.of("▼"), // black down-pointing triangle
        Emoji.of("▾"), // black down-pointing small triangle
        Emoji.of("◀"), // black left-pointing triangle
        Emoji.of("◂"), // black left-pointing small triangle
        Emoji.of("▶"), // black right-pointing triangle
        Emoji.of("▸"), // black right-pointing small triangle
        Emoji.of("■"),
        Emoji.of("□"),
        Emoji.of("▢"),
        Emoji.of("▣"),
        Emoji.of("▤"),
        Emoji.of("▥"),
        Emoji.of("▦"),
        Emoji.of("▧"),
        Emoji.of("▨"),
        Emoji.of("▩"),
        Emoji.of("▬"),
        Emoji.of("▭"),
        Emoji.of("▮"),
        Emoji.of("▯"),
        Emoji.of("▰"),
        Emoji.of("▱"),
        Emoji.of("►"),
        Emoji.of("▻"),
        Emoji.of("◄"),
        Emoji.of("◅"),
        Emoji.of("◈"),
        Emoji.of("◉"),
        Emoji.of("◊"),
        Emoji.of("◍"),
        Emoji.of("◎"),
        Emoji.of("◐"),
        Emoji.of("◑"),
        Emoji.of("◒"),
        Emoji.of("◓"),
        Emoji.of("◔"),
        Emoji.of("◕"),
        Emoji.of("◖"),
        Emoji.of("◗"),
        Emoji.of("◘"),
        Emoji.of("◙"),
        Emoji.of("◚"),
        Emoji.of("◛"),
        Emoji.of("◜"),
        Emoji.of("◝"),
        Emoji.of("◞"),
        Emoji.of("◟"),
        Emoji.of("◠"),
        Emoji.of("◡"),
        Emoji.of("◢"),
        Emoji.of("◣"),
        Emoji.of("◤"),
        Emoji.of("◥"),
        Emoji.of("◦"),
        Emoji.of("◧"),
        Emoji.of("◨"),
        Emoji.of("◩"),
        Emoji.of("◪"),
        Emoji.of("◫"),
        Emoji.of("◬"),
        Emoji.of("◭"),
        Emoji.of("◮"),
        Emoji.of("∇"), // nabla
        Emoji.of("◯"), // large circle
        Emoji.of("◰"), // white square with upper left quadrant
        Emoji.of("◱"), // white square with lower left quadrant
        Emoji.of("◲"), // white square with lower right quadrant
        Emoji.of("◳"), // white square with upper right quadrant
        Emoji.of("◴"), // white circle with upper left quadrant
        Emoji.of("◵"), // white circle with lower left quadrant
        Emoji.of("◶"), // white circle with lower right quadrant
        Emoji.of("◷"), // white circle with upper right quadrant
        Emoji.of("◸"), // upper left triangle
        Emoji.of("◹"), // upper right triangle
        Emoji.of("◺"), // lower left triangle
        Emoji.of("◻"), // white medium square
        Emoji.of("◼"), // black medium square
        Emoji.of("◽"), // white medium small square
        Emoji.of("◾"), // black medium small square
        Emoji.of("◿"), // lower right triangle
        Emoji.of("⌂"), // house
        Emoji.of("▀"), // upper half block
        Emoji.of("▁"), // lower one eighth block
        Emoji.of("▂"), // lower one quarter block
        Emoji.of("▃"), // lower three eighths block
        Emoji.of("▄"), // lower half block
        Emoji.of("▅"), // lower five eighths block
        Emoji.of("▆"), // lower three quarters block
        Emoji.of("▇"), // lower seven eighths block
        Emoji.of("█"), // full block
        Emoji.of("▉"), // left seven eighths block
        Emoji.of("▊"), // left three quarters block
        Emoji.of("▋"), // left five eighths block
        Emoji.of("▌"), // left half block
        Emoji.of("▍"), // left three eighths block
        Emoji.of("▎"), // left one quarter block
        Emoji.of("▏"), // left one eighth block
        Emoji.of("▐"), // right half block
        Emoji.of("░"), // light shade
        Emoji.of("▒"), // medium shade
        Emoji.of("▓"), // dark shade
        Emoji.of("▔"), // upper one eighth block
        Emoji.of("▕"), // right one eighth block
        Emoji.of("▖"), // quadrant lower left
        Emoji.of("▗"), // quadrant lower right
        Emoji.of("▘"), // quadrant upper left
        Emoji.of("▙"), // quadrant upper left and lower left and lower right
        Emoji.of("▚"), // quadrant upper left and lower right
        Emoji.of("▛"), // quadrant upper left and upper right and lower left
        Emoji.of("▜"), // quadrant upper left and upper right and lower right
        Emoji.of("▝"), // quadrant upper right
        Emoji.of("▞"), // quadrant upper right and lower left
        Emoji.of("▟"), // quadrant upper right and lower left and lower right
        Emoji.of("⿰"), // ideographic description character left to right
        Emoji.of("⿱"), // ideographic description character above to below
        Emoji.of("⿲"), // ideographic description character left to middle and right
        Emoji.of("⿳"), // ideographic description character above to middle and below
        Emoji.of("⿴"), // ideographic description character full surround
        Emoji.of("⿵"), // ideographic description character surround from above
        Emoji.of("⿶"), // ideographic description character surround from below
        Emoji.of("⿷"), // ideographic description character surround from left
        Emoji.of("⿸"), // ideographic description character surround from upper left
        Emoji.of("⿹"), // ideographic description character surround from upper right
        Emoji.of("⿺"), // ideographic description character surround from lower left
        Emoji.of("⿻"), // ideographic description character overlaid
    };
}
