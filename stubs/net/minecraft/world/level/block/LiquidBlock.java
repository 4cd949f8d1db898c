// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (water; always a source here).
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    LiquidBlock(String name) {
        super(name, false, null);
    }
}
