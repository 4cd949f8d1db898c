// Stand-in for NeoForge's ConfigurationScreen: ON/OFF toggles for the mod's client config values.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.translatable(container.getModId() + ".configuration.title"));
        this.container = container;
        this.parent = parent;
    }

    // Each toggle sets its value and writes the config file at once.
    @Override
    protected void init() {
        // Only the client config's boolean values appear here, each placed at 0,0; NeoForge's
        // screen lists every config type and value kind in sections.
        container.getConfig(ModConfig.Type.CLIENT).ifPresent(spec -> {
            for (ModConfigSpec.BooleanValue v : spec.values()) {
                addRenderableWidget(CycleButton.onOffBuilder(v.get()).create(0, 0, 310, 20,
                        Component.translatable(container.getModId() + ".configuration." + v.getKey()), (b, value) -> {
                            v.set(value);
                            spec.save();
                        }));
            }
        });
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose()).width(200).build());
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
