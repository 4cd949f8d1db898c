// Stand-in for Minecraft's SoundManager: prints each sound played.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("sound " + sound.getIdentifier() + " volume " + sound.getVolume() + " pitch " + sound.getPitch());
    }
}
