// Stand-in for the gemstone component library's parser: a MiniMessage that first translates other colour formats.
package gg.gemstone.component;

import java.util.function.Function;

import gg.gemstone.component.translator.MiniMessageTranslators;

import net.kyori.adventure.text.minimessage.MiniMessage;

public final class ComponentParser {

    private Function<String, String> translate = Function.identity();

    public static ComponentParser builder() {
        return new ComponentParser();
    }

    public ComponentParser withTranslators(MiniMessageTranslators... translators) {
        for (MiniMessageTranslators translator : translators) {
            translate = translate.andThen(translator);
        }
        return this;
    }

    public ComponentParser build() {
        return this;
    }

    public MiniMessage asMiniMessage() {
        return MiniMessage.builder().preProcessor(translate::apply).build();
    }
}
