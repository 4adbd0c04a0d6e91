// Stand-in for the game's appendable chat text.
package net.minecraft.network.chat;

/**
 * Plain text only, with no style or siblings.
 */
public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent append(String more) {
        text.append(more);
        return this;
    }

    @Override
    public String getString() { return text.toString(); }

    @Override
    public String toString() { return getString(); }
}
