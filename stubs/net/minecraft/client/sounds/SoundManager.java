// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: prints each sound played.
package net.minecraft.client.sounds;

import java.util.function.Consumer;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final Consumer<String> out;

    public SoundManager(Consumer<String> out) {
        this.out = out;
    }

    public void play(SoundInstance sound) {
        out.accept("sound " + sound.getIdentifier() + " volume " + sound.getVolume() + " pitch " + sound.getPitch());
    }
}
