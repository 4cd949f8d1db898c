/*
 * Builds a small options page with two on/off toggles and a Done button, laid out by a
 * header-and-footer layout. Each toggle writes straight through SimpleClientConfig.set, which
 * saves the file, so no separate save step exists. Closing returns to the parent screen passed in
 * by the caller.
 */
package com.sollafen.expandingworld.client;

import com.sollafen.expandingworld.config.SimpleClientConfig;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * The Expanding World options page. It edits the same {@link SimpleClientConfig} file that backs
 * {@link ClientSettings}, so changes made here or by hand show up on either side.
 */
public final class ExpandingWorldConfigScreen extends Screen {
    public static final Component TITLE = Component.translatable("expandingworld.configuration.title");
    public static final Component PLAY_SOUND = Component.translatable("expandingworld.configuration.playSound");
    public static final Component HIDE_BORDER_WALL = Component.translatable("expandingworld.configuration.hideBorderWall");

    private final Screen parent;
    private final SimpleClientConfig config;
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);

    public ExpandingWorldConfigScreen(Screen parent, SimpleClientConfig config) {
        super(TITLE);
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void init() {
        layout.addTitleHeader(title, font);

        LinearLayout settings = layout.addToContents(LinearLayout.vertical().spacing(8));
        // Each toggle passes the other setting's current value back into set, because set always
        // writes both values; reading it through the config getter may first reload a hand-edited
        // file.
        settings.addChild(CycleButton.onOffBuilder(config.playSound())
                .create(0, 0, 310, 20, PLAY_SOUND, (button, value) -> config.set(value, config.hideBorderWall())));
        settings.addChild(CycleButton.onOffBuilder(config.hideBorderWall())
                .create(0, 0, 310, 20, HIDE_BORDER_WALL, (button, value) -> config.set(config.playSound(), value)));

        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, button -> onClose()).width(200).build());
        // Widgets must be registered with the screen to be drawn and clickable; the layout alone
        // only positions them.
        layout.visitWidgets(this::addRenderableWidget);
        repositionElements();
    }

    @Override
    protected void repositionElements() {
        // Recomputes widget positions from the current screen size, so it is also called at the
        // end of init.
        layout.arrangeElements();
    }

    @Override
    public void onClose() {
        // Return to the screen this was opened from.
        minecraft.gui.setScreen(parent);
    }
}
