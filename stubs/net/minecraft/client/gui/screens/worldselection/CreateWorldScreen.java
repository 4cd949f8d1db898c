// Stand-in for Minecraft's CreateWorldScreen: only its world type button.
package net.minecraft.client.gui.screens.worldselection;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final WorldCreationUiState uiState = new WorldCreationUiState();

    public CreateWorldScreen() {
        super(Component.literal("Create New World"));
    }

    public WorldCreationUiState getUiState() {
        return uiState;
    }

    @Override
    protected void init() {
        // The label reads the state when shown, so it follows a type set after init.
        addRenderableWidget(new Button(Component.literal("World Type"), b -> {
            List<WorldCreationUiState.WorldTypeEntry> types = uiState.getNormalPresetList();
            uiState.setWorldType(types.get((types.indexOf(uiState.getWorldType()) + 1) % types.size()));
        }) {
            @Override
            public Component getMessage() {
                return Component.literal("World Type: " + uiState.getWorldType().describePreset().getString());
            }
        });
    }
}
