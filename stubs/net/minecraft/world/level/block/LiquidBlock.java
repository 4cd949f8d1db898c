// Stand-in for Minecraft's LiquidBlock (water; always a source here).
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    LiquidBlock(String name) {
        super(name, false, null);
    }
}
