// Stand-in for Architectury's client tooltip events.
package dev.architectury.event.events.client;

import java.util.List;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public interface ClientTooltipEvent {
    Event<Item> ITEM = EventFactory.createLoop(Item.class);

    interface Item {
        void append(ItemStack stack, List<Component> lines, net.minecraft.world.item.Item.TooltipContext context, TooltipFlag flag);
    }
}
