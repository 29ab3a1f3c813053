package com.calnodor.android.emojicon.glyphs;

/**
 * Holds weather, astrology, chess, card, music, recycling, die-face and dingbat symbols as one
 * fixed table. Each entry is created by Emoji.of in the static initializer on first use of the
 * class. An exception from any entry makes that first use fail with ExceptionInInitializerError
 * and every later use fail with NoClassDefFoundError, so the whole table is lost, not just the one
 * glyph. The glyphs are literal characters, so javac must read the file in the encoding it was
 * saved in; otherwise they decode into wrong characters. Every glyph lies in the Basic
 * Multilingual Plane, so each string is one Java char. A symbol from beyond that plane would be a
 * two-char surrogate pair.
 */
public class MiscSymbols {
    /**
     * None of these strings carries the variation selector U+FE0F. Glyphs such as ☀, ☁, ☺, ♥, ✈, ✌
     * or ❤ may therefore be drawn as plain text or as colour emoji, depending on the font and
     * platform. Appending U+FE0F or U+FE0E to one would make it two chars and change that choice.
     */
    public static final Emoji[] symbols = new Emoji[] {
        Emoji.of("☀"), // black sun with rays
        Emoji.of("☁"), // cloud
        Emoji.of("☂"), // umbrella
        Emoji.of("☃"), // snowman
        Emoji.of("☄"), // comet
        Emoji.of("★"), // black star
        Emoji.of("☆"), // white star
        Emoji.of("☇"), // lightning
        Emoji.of("☈"), // thunderstorm
        Emoji.of("☉"), // sun
        Emoji.of("☊"), // ascending node
        Emoji.of("☋"), // descending node
        Emoji.of("☌"), // conjunction
        Emoji.of("☍"), // opposition
        Emoji.of("☎"), // black telephone
        Emoji.of("☏"), // white telephone
        Emoji.of("☐"), // ballot box
        Emoji.of("☑"), // ballot box with check
        Emoji.of("☒"), // ballot box with x
        Emoji.of("☓"), // saltire
        Emoji.of("☖"), // white shogi piece
        Emoji.of("☗"), // black shogi piece
        Emoji.of("☚"), // black left pointing index
        Emoji.of("☛"), // black right pointing index
        Emoji.of("☜"), // white left pointing index
        Emoji.of("☝"), // white up pointing index
        Emoji.of("☞"), // white right pointing index
        Emoji.of("☟"), // white down pointing index
        Emoji.of("☠"), // skull and crossbones
        Emoji.of("☡"), // caution sign
        Emoji.of("☢"), // radioactive sign
        Emoji.of("☣"), // biohazard sign
        Emoji.of("☤"), // caduceus
        Emoji.of("☥"), // ankh
        Emoji.of("☦"), // orthodox cross
        Emoji.of("☧"), // chi rho
        Emoji.of("☨"), // cross of lorraine
        Emoji.of("☩"), // cross of jerusalem
        Emoji.of("☪"), // star and crescent
        Emoji.of("☫"), // farsi symbol
        Emoji.of("☬"), // adi shakti
        Emoji.of("☭"), // hammer and sickle
        Emoji.of("☮"), // peace symbol
        Emoji.of("☯"), // yin yang
        Emoji.of("☰"), // trigram for heaven
        Emoji.of("☱"), // trigram for lake
        Emoji.of("☲"), // trigram for fire
        Emoji.of("☳"), // trigram for thunder
        Emoji.of("☴"), // trigram for wind
        Emoji.of("☵"), // trigram for water
        Emoji.of("☶"), // trigram for mountain
        Emoji.of("☷"), // trigram for earth
        Emoji.of("☸"), // wheel of dharma
        Emoji.of("☹"), // white frowning face
        Emoji.of("☺"), // white smiling face
        Emoji.of("☻"), // black smiling face
        Emoji.of("☼"), // white sun with rays
        Emoji.of("☽"), // first quarter moon
        Emoji.of("☾"), // last quarter moon
        Emoji.of("☿"), // mercury
        Emoji.of("♀"), // female sign
        Emoji.of("♁"), // earth
        Emoji.of("♂"), // male sign
        Emoji.of("♃"), // jupiter
        Emoji.of("♄"), // saturn
        Emoji.of("♅"), // uranus
        Emoji.of("♆"), // neptune
        Emoji.of("♇"), // pluto
        Emoji.of("♈"), // aries
        Emoji.of("♉"), // taurus
        Emoji.of("♊"), // gemini
        Emoji.of("♋"), // cancer
        Emoji.of("♌"), // leo
        Emoji.of("♍"), // virgo
        Emoji.of("♎"), // libra
        Emoji.of("♏"), // scorpius
        Emoji.of("♐"), // sagittarius
        Emoji.of("♑"), // capricorn
        Emoji.of("♒"), // aquarius
        Emoji.of("♓"), // pisces
        Emoji.of("♔"), // white chess king
        Emoji.of("♕"), // white chess queen
        Emoji.of("♖"), // white chess rook
        Emoji.of("♗"), // white chess bishop
        Emoji.of("♘"), // white chess knight
        Emoji.of("♙"), // white chess pawn
        Emoji.of("♚"), // black chess king
        Emoji.of("♛"), // black chess queen
        Emoji.of("♜"), // black chess rook
        Emoji.of("♝"), // black chess bishop
        Emoji.of("♞"), // black chess knight
        Emoji.of("♟"), // black chess pawn
        Emoji.of("♠"), // spade suit
        Emoji.of("♡"), // white hearts suit
        Emoji.of("♢"), // white diamond suit
        Emoji.of("♣"), // club suit
        Emoji.of("♤"), // white spade suit
        Emoji.of("♥"), // black hearts suit
        Emoji.of("♦"), // black diamond suit
        Emoji.of("♧"), // white club suit
        Emoji.of("♨"), // hot springs
        Emoji.of("♩"), // quarter note
        Emoji.of("♪"), // eighth note
        Emoji.of("♫"), // beamed eighth notes
        Emoji.of("♬"), // beamed sixteenth notes
        Emoji.of("♭"), // music flat sign
        Emoji.of("♮"), // music natural sign
        Emoji.of("♯"), // music sharp sign
        Emoji.of("♰"), // west syriac cross
        Emoji.of("♱"), // east syriac cross
        Emoji.of("♲"), // universal recycling symbol
        Emoji.of("♳"), // recycling symbol for type-1 plastics
        Emoji.of("♴"), // recycling symbol for type-2 plastics
        Emoji.of("♵"), // recycling symbol for type-3 plastics
        Emoji.of("♶"), // recycling symbol for type-4 plastics
        Emoji.of("♷"), // recycling symbol for type-5 plastics
        Emoji.of("♸"), // recycling symbol for type-6 plastics
        Emoji.of("♹"), // recycling symbol for type-7 plastics
        Emoji.of("♺"), // recycling symbol for generic materials
        Emoji.of("♻"), // black universal recycling symbol
        Emoji.of("♼"), // recycled paper symbol
        Emoji.of("♽"), // partially-recycled paper symbol
        Emoji.of("♾"), // permanent paper sign
        Emoji.of("♿"), // wheelchair symbol
        Emoji.of("⚀"), // die face-1
        Emoji.of("⚁"), // die face-2
        Emoji.of("⚂"), // die face-3
        Emoji.of("⚃"), // die face-4
        Emoji.of("⚄"), // die face-5
        Emoji.of("⚅"), // die face-6
        Emoji.of("⚆"), // white circle with dot right
        Emoji.of("⚇"), // white circle with two dots
        Emoji.of("⚈"), // black circle with white dot right
        Emoji.of("⚉"), // black circle with two white dots
        Emoji.of("⚊"), // monogram for yang
        Emoji.of("⚋"), // monogram for yin
        Emoji.of("⚌"), // digram for greater yang
        Emoji.of("⚍"), // digram for lesser yin
        Emoji.of("⚎"), // digram for lesser yang
        Emoji.of("⚏"), // digram for greater yin
        Emoji.of("⚐"), // white flag
        Emoji.of("⚑"), // black flag
        Emoji.of("⚓"), // anchor
        Emoji.of("㋣"), // circled katakana te
        Emoji.of("⌘"), // Place of interest sign
        Emoji.of("✁"), // upper blade scissors
        Emoji.of("✂"), // black scissors
        Emoji.of("✃"), // lower blade scissors
        Emoji.of("✄"), // white scissors
        Emoji.of("✆"), // telephone location sign
        Emoji.of("✇"), // tape drive
        Emoji.of("✈"), // airplane
        Emoji.of("✉"), // envelope
        Emoji.of("✌"), // victory hand
        Emoji.of("✍"), // writing hand
        Emoji.of("✎"), // lower right pencil
        Emoji.of("✏"), // pencil
        Emoji.of("✐"), // upper right pencil
        Emoji.of("✑"), // white nib
        Emoji.of("✒"), // black nib
        Emoji.of("✓"), // check mark
        Emoji.of("✔"), // heavy check mark
        Emoji.of("✕"), // multiplication x
        Emoji.of("✖"), // heavy multiplication x
        Emoji.of("✗"), // ballot x
        Emoji.of("✘"), // heavy ballot x
        Emoji.of("✙"), // outlined greek cross
        Emoji.of("✚"), // heavy greek cross
        Emoji.of("✛"), // open centre cross
        Emoji.of("✜"), // heavy open centre cross
        Emoji.of("✝"), // latin cross
        Emoji.of("✞"), // shadowed white latin cross
        Emoji.of("✟"), // outlined latin cross
        Emoji.of("✠"), // maltese cross
        Emoji.of("✡"), // star of david
        Emoji.of("✢"), // four teardrop-spoked asterisk
        Emoji.of("✣"), // four balloon-spoked asterisk
        Emoji.of("✤"), // heavy four balloon-spoked asterisk
        Emoji.of("✥"), // four club-spoked asterisk
        Emoji.of("✦"), // black four pointed star
        Emoji.of("✧"), // white four pointed star
        Emoji.of("✩"), // stress outlined white star
        Emoji.of("✪"), // circled white star
        Emoji.of("✫"), // open centre black star
        Emoji.of("✬"), // black centre white star
        Emoji.of("✭"), // outlined black star
        Emoji.of("✮"), // heavy outlined black star
        Emoji.of("✯"), // pinwheel star
        Emoji.of("✰"), // shadowed white star
        Emoji.of("✱"), // heavy asterisk
        Emoji.of("✲"), // open centre asterisk
        Emoji.of("✳"), // eight spoked asterisk
        Emoji.of("✴"), // eight pointed black star
        Emoji.of("✵"), // eight pointed pinwheel star
        Emoji.of("✶"), // six pointed black star
        Emoji.of("✷"), // eight pointed rectilinear black star
        Emoji.of("✸"), // heavy eight pointed rectilinear black star
        Emoji.of("✹"), // twelve pointed black star
        Emoji.of("✺"), // sixteen pointed asterisk
        Emoji.of("✻"), // teardrop-spoked asterisk
        Emoji.of("✼"), // open centre teardrop-spoked asterisk
        Emoji.of("✽"), // heavy teardrop-spoked asterisk
        Emoji.of("✾"), // six petalled black and white florette
        Emoji.of("✿"), // black florette
        Emoji.of("❀"), // white florette
        Emoji.of("❁"), // eight petalled outlined black florette
        Emoji.of("❂"), // circled open centre eight pointed star
        Emoji.of("❃"), // heavy teardrop-spoked pinwheel asterisk
        Emoji.of("❄"), // snowflake
        Emoji.of("❅"), // tight trifoliate snowflake
        Emoji.of("❆"), // heavy chevron snowflake
        Emoji.of("❇"), // sparkle
        Emoji.of("❈"), // heavy sparkle
        Emoji.of("❉"), // balloon-spoked asterisk
        Emoji.of("❊"), // eight teardrop-spoked propeller asterisk
        Emoji.of("❋"), // heavy eight teardrop-spoked propeller asterisk
        Emoji.of("❍"), // shadowed white circle
        Emoji.of("❏"), // lower right drop-shadowed white square
        Emoji.of("❐"), // upper right drop-shadowed white square
        Emoji.of("❑"), // lower right shadowed white square
        Emoji.of("❒"), // upper right shadowed white square
        Emoji.of("❖"), // black diamond minus white x
        Emoji.of("❡"), // curved stem paragraph sign ornament
        Emoji.of("❢"), // heavy exclamation mark ornament
        Emoji.of("❣"), // heavy heart exclamation mark ornament
        Emoji.of("❤"), // heavy black heart
        Emoji.of("❥"), // rotated heavy black heart bullet
        Emoji.of("❦"), // floral heart
        Emoji.of("❧"), // rotated floral heart bullet
        Emoji.of("※"), // REFERENCE MARK
        Emoji.of("*"), // ASTERISK
        Emoji.of("⁑"), // TWO ASTERISKS ALIGNED VERTICALLY
        Emoji.of("⁂"), // ASTERISM
        Emoji.of("•"), // BULLET
        Emoji.of("‣"), // TRIANGULAR BULLET
        Emoji.of("⁌"), // BLACK LEFTWARDS BULLET
        Emoji.of("⁍"), // BLACK RIGHTWARDS BULLET
    };
}
