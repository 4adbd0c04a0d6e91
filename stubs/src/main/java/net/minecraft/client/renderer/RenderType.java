// Stand-in for the game's render type (older API): a named kind of drawing that vertices are grouped by.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    public RenderType(String name) { this.name = name; }

    public static RenderType solid() { return SOLID; }

    public static RenderType translucent() { return TRANSLUCENT; }

    @Override
    public String toString() { return name; }
}
