/*
 * Converts between text components and a deferred-translation markup. componentToString turns a
 * component whose contents are a class_2588 into a "{t:key}" marker, and any other component into
 * its plain string. translate later replaces each complete marker in a string with the text that
 * class_2561.method_43471 resolves for that key. Lines can therefore be built as plain strings and
 * localized in a separate pass. typeColorPrefix supplies a per-type prefix that callers put in
 * front of a name.
 */
package com.landabex.cobblemon_field_guide;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Translates text
 */
public class LocalizationTranslator {
    /**
     * Compares by identity against each ElementalTypes constant. Any unmatched type, including
     * null, gets an empty string, which callers treat as meaning no prefix.
     */
    public static String typeColorPrefix(ElementalType type) {
        if (type == ElementalTypes.NORMAL) return "§A";
        else if (type == ElementalTypes.FIRE) return "§B";
        else if (type == ElementalTypes.WATER) return "§C";
        else if (type == ElementalTypes.GRASS) return "§D";
        else if (type == ElementalTypes.ELECTRIC) return "§E";
        else if (type == ElementalTypes.ICE) return "§F";
        else if (type == ElementalTypes.FIGHTING) return "§G";
        else if (type == ElementalTypes.POISON) return "§H";
        else if (type == ElementalTypes.GROUND) return "§I";
        else if (type == ElementalTypes.FLYING) return "§J";
        else if (type == ElementalTypes.PSYCHIC) return "§K";
        else if (type == ElementalTypes.BUG) return "§L";
        else if (type == ElementalTypes.ROCK) return "§M";
        else if (type == ElementalTypes.GHOST) return "§N";
        else if (type == ElementalTypes.DRAGON) return "§O";
        else if (type == ElementalTypes.DARK) return "§P";
        else if (type == ElementalTypes.STEEL) return "§Q";
        else if (type == ElementalTypes.FAIRY) return "§R";
        return "";
    }
    
    public static String componentToString(class_2561 component) {
        // Only the top-level contents are checked, and the marker keeps just the key. Anything
        // else the component carries is not part of the marker.
        if (component.method_10851() instanceof class_2588 trans) {
            return "{t:" + trans.method_11022() + "}";
        } else {
            return component.getString();
        }
    }

    /**
     * Replaces each element in place, so the list passed in must be mutable.
     */
    public static void translate(List<String> texts) {
        for (int i = 0; i < texts.size(); ++i) {
            texts.set(i, LocalizationTranslator.translate(texts.get(i)));
        }
    }

    /**
     * Scans left to right, copying characters. At a '{' followed by "t:", everything up to the
     * next '}' is taken as a key and its translation is appended instead. Example: "Lv 5: {t:abc}"
     * becomes "Lv 5: " followed by whatever the key abc resolves to.
     */
    public static String translate(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            boolean didTranslate = false;
            char ch1 = text.charAt(i);
            // The check i+3 < length needs at least one character after "{t:", so a bare "{t:" at
            // the end is copied literally. A marker with no closing '}' is also copied unchanged.
            if (ch1 == '{' && (i+3) < text.length()) {
                char ch2 = text.charAt(i+1);
                char ch3 = text.charAt(i+2);
                if (ch2 == 't' && ch3 == ':') {
                    int translationEndIndex = text.indexOf('}', i);
                    if (translationEndIndex != -1) {
                        String translationKey = text.substring(i+3, translationEndIndex);
                        String translated = class_2561.method_43471(translationKey).getString();
                        didTranslate = true;
                        sb.append(translated);
                        // Setting i to the '}' index lets the loop's ++i step past it.
                        i = translationEndIndex;
                    }
                }
            }
            
            if (!didTranslate) {
                sb.append(ch1);
            }
        }
        return sb.toString();
    }
}
