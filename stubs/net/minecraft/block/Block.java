// Stands in for the host's Block.
package net.minecraft.block;

public class Block {
}
