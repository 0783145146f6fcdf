// Stand-in for the gemstone component library's translators: hex and legacy colour codes to MiniMessage tags.
package gg.gemstone.component.translator;

import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

public enum MiniMessageTranslators implements UnaryOperator<String> {

    MOJANG_BOXED_HEX("<&#([0-9a-fA-F]{6})>"),
    MOJANG_UNBOXED_HEX("&#([0-9a-fA-F]{6})"),
    LEGACY_CODE_SECTION("\u00a7([0-9a-fk-orA-FK-OR])"),
    LEGACY_CODE_AMPERSAND("&([0-9a-fk-orA-FK-OR])");

    private static final String CODES = "0123456789abcdefklmnor";
    private static final String[] TAGS = ("black dark_blue dark_green dark_aqua dark_red dark_purple gold gray dark_gray blue"
            + " green aqua red light_purple yellow white obfuscated bold strikethrough underlined italic reset").split(" ");

    private final Pattern pattern;

    MiniMessageTranslators(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public String apply(String input) {
        return pattern.matcher(input).replaceAll(match -> match.group(1).length() == 6
                ? "<#" + match.group(1) + ">"
                : "<" + TAGS[CODES.indexOf(match.group(1).toLowerCase())] + ">");
    }
}
