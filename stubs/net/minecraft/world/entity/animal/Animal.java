// Stand-in for Minecraft's Animal: a plain creature of a given type id.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Animal extends Entity {
    public Animal(String type, Level level) {
        super(type, level);
    }
}
