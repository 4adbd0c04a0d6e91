/*
 * Client-only listener on the mod event bus that connects the shared client code to NeoForge's
 * registration events. During client setup it queues ClientHFM.Init onto the main thread and
 * registers WorldRenderer on the game event bus, so world overlays are drawn each frame. It gives
 * every thrown hole filler and hole maker entity type the stock thrown-item renderer. It gives the
 * eight filler menu types and the pack menu their matching screen classes, and registers the
 * "selected" range property codec used by item models.
 */
package com.privatra.hole_filler_mod.neoforge.client;

import com.privatra.hole_filler_mod.H;
import com.privatra.hole_filler_mod.client.ClientHFM;
import com.privatra.hole_filler_mod.client.FillerConditionalModel;
import com.privatra.hole_filler_mod.core.ModItemEntities;
import com.privatra.hole_filler_mod.core.ModMenus;
import com.privatra.hole_filler_mod.screen.FillerScreenChoice;
import com.privatra.hole_filler_mod.screen.FillerScreenDark;
import com.privatra.hole_filler_mod.screen.FillerScreenLava;
import com.privatra.hole_filler_mod.screen.FillerScreenLight;
import com.privatra.hole_filler_mod.screen.FillerScreenSimple;
import com.privatra.hole_filler_mod.screen.FillerScreenSlice;
import com.privatra.hole_filler_mod.screen.FillerScreenSmart;
import com.privatra.hole_filler_mod.screen.FillerScreenWater;
import com.privatra.hole_filler_mod.screen.PackScreen;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "hole_filler_mod", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class HoleFillerModNeoForgeClient {

    /**
     * Runs the client-side setup for the mod.
     *
     * @param event The client setup event.
     */
    @SubscribeEvent
    private static void onClientSetup(final FMLClientSetupEvent event) {
        // Perform client setup on the main thread.
        event.enqueueWork(() -> {
                ClientHFM.Init();
        });

        // Registers rendering of world after other objects
        NeoForge.EVENT_BUS.register(WorldRenderer.class);

    }


    //region Register Renderers
    /**
     * Called when renderers are registered.
     *
     * @param event The event containing information about the renderers.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Register entity renderers with the event.
        event.registerEntityRenderer(ModItemEntities.holeThrowerEntityType.get(), ThrownItemRenderer::new);
        // Every entity type here shares ThrownItemRenderer, so each one renders as a flat sprite
        // of its item. A new thrown entity type needs its own line in this method, or it gets no
        // renderer from this class.
        event.registerEntityRenderer(ModItemEntities.holeThrowerChoiceEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerSmartEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerWaterEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerLavaEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerBalancedSliceEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerLightEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeThrowerDarkEntityType.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModItemEntities.holeMakerEntityType.get(), ThrownItemRenderer::new);
    }


    //region Menu Screens
    /**
     * Called when menu screens are registered.
     *
     * @param event The event containing information about the menu screens.
     */
    @SubscribeEvent
    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each menu type is paired with the screen constructor for that filler's type. The lambda
        // receives the menu instance, the player's inventory and the title, and passes them
        // straight on.
        event.register(ModMenus.filler_menu_simple.get(),
                (menu, inventory, title) -> new FillerScreenSimple(menu, inventory, title));

        event.register(ModMenus.filler_menu_choice.get(),
                (menu, inventory, title)-> new FillerScreenChoice(menu,inventory,title));

        event.register(ModMenus.filler_menu_smart.get(),
                (menu,inventory,title)-> new FillerScreenSmart(menu,inventory,title));

        event.register(ModMenus.filler_menu_water.get(),
                (menu,inventory,title)-> new FillerScreenWater(menu,inventory,title));

        event.register(ModMenus.filler_menu_lava.get(),
                (menu,inventory,title)-> new FillerScreenLava(menu,inventory,title));

        event.register(ModMenus.filler_menu_light.get(),
                (menu,inventory,title)-> new FillerScreenLight(menu,inventory,title));

        event.register(ModMenus.filler_menu_dark.get(),
                (menu,inventory,title) -> new FillerScreenDark(menu,inventory,title));

        event.register(ModMenus.filler_menu_slice.get(),
                (menu,inventory,title) -> new FillerScreenSlice(menu,inventory,title));


        // The pack's storage menu uses its own screen, separate from the per-filler settings
        // screens above.
        event.register(ModMenus.pack_menu.get(),
                        (menu, inventory, title) -> new PackScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerRangeProperties(RegisterRangeSelectItemModelPropertyEvent event) {
        // The property is registered under the id built by H.ResLoc("selected"), and
        // FillerConditionalModel.MAP_CODEC decodes its settings from item model definitions.
        event.register(H.ResLoc("selected"), FillerConditionalModel.MAP_CODEC);
    }
}
