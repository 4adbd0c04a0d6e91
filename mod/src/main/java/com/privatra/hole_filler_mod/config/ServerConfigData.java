/*
 * JSON-backed server settings in two groups. Client limiters cap the values a client may choose.
 * Server-enforced settings cover torches, throw logging, the hole maker and a per-item blacklist.
 * Each setting pairs a value with a description string. ClampValues pulls loaded values back into
 * their documented ranges. FromBuffer rebuilds the object from a JSON string read off a network
 * buffer.
 */
package com.privatra.hole_filler_mod.config;

import com.privatra.hole_filler_mod.items.ItemHoleMaker;
import com.google.gson.Gson;

import java.io.Serializable;

import net.minecraft.network.RegistryFriendlyByteBuf;

public class ServerConfigData extends ConfigData {
    public ClientLimiters client_limiters = new ClientLimiters();
    public ServerEnforced server_enforced = new ServerEnforced();

    /**
     * Bounds applied to client-chosen settings; the description strings repeat the same ranges
     * Clamp enforces.
     */
    public class ClientLimiters implements Serializable {
        public String info = "These values allow you to cap a clients max/min values.";

        public IntValue max_diameter = new IntValue(32, "The maximum diameter of a hole that can be filled. Min: 3, Max: 48, Default: 32.");
        public IntValue max_volume = new IntValue(2000, "The maximum volume of a hole that can be filled. Min: 1, Max: 10000, Default: 2000.");
        public IntValue max_undo_timer = new IntValue(120, "The maximum time in seconds that a player has to undo a fill. Min: 1, Max: 120, Default: 120.");
        public IntValue min_fill_speed = new IntValue(1, "The minimum speed at which a hole can be filled. (Blocks/Tick) Min: 1, Max: 120, Default: 1.");

        public void Clamp() {
            // Example: a diameter of 100 becomes 48, and a diameter of 0 becomes 3.
            max_diameter.value = Math.clamp(max_diameter.value, 3, 48);
            max_volume.value = Math.clamp(max_volume.value, 1, 10000);
            max_undo_timer.value = Math.clamp(max_undo_timer.value, 1, 120);
            min_fill_speed.value = Math.clamp(min_fill_speed.value, 1, 120);
        }
    }

    public class ServerEnforced {
        public String info = "These values are specific-to and enforced by the server.";

        public BoolValue allow_free_dirt = new BoolValue(true, "Whether or not players can fill holes with dirt for free. Default: true.");
        public IntValue light_sources_per_torch = new IntValue(6, "The number of light sources that a torch can provide. Min: 1, Max: 128, Default: 6.");
        public DoubleValue torch_return_rate = new DoubleValue(0.7, "The rate at which torches return to the player. Min: 0, Max: 1, Default: 0.7.");
        public BoolValue log_throws = new BoolValue(true, "Whether or not to log thrown Hole Fillers.");

        /**
         * The description text is built from ItemHoleMaker, so its stated maximum follows
         * MaxChargesLimit.
         */
        public IntValue hole_maker_max_charge = new IntValue(8, "The maximum charge that a hole maker can build up. Radius is charge * 2. Min: 1, Max: "+ ItemHoleMaker.MaxChargesLimit() +", Default: 8.");
        /**
         * Radius in the text is twice NukeCharge, matching the charge * 2 rule stated for
         * max_charge.
         */
        public BoolValue hole_maker_nuke = new BoolValue(true, "Whether or not the hole maker can nuke. (Charge for "+ ItemHoleMaker.NukeChargeSeconds() +" seconds). Radius is " + 2 * ItemHoleMaker.NukeCharge() + ". Note: max_charge must also be maxed.");

        public Blacklist blacklist = new Blacklist();

        public void Clamp() {
            light_sources_per_torch.value = Math.clamp(light_sources_per_torch.value, 1, 128);
            // The rate is a fraction: 1.5 becomes 1.0, and -0.2 becomes 0.0.
            torch_return_rate.value = Math.clamp(torch_return_rate.value, 0.0, 1.0);
            // The upper bound comes from ItemHoleMaker.MaxChargesLimit rather than a fixed number.
            hole_maker_max_charge.value = Math.clamp(hole_maker_max_charge.value, 1, ItemHoleMaker.MaxChargesLimit());

            // Null check keeps Clamp from failing when the blacklist object is absent.
            if (blacklist != null) {
                blacklist.Clamp();
            }
        }

        public class Blacklist {
            /**
             * Each entry is an access code: -1 disables the item, 0 allows everyone, and 1
             * restricts it to operators.
             */
            public String info = "Determine who these items are available to. [-1]-Disabled, [0]-All, [1]-OP (requires OP Level 2)";
            public IntValue hf = new IntValue(0, "Whether or not to include the hole filler.");
            public IntValue hf_choice = new IntValue(0, "Whether or not to include the hole filler choice.");
            public IntValue hf_choice_slice = new IntValue(0, "Whether or not to include the hole filler choice slice.");
            public IntValue hf_smart = new IntValue(0, "Whether or not to include the hole filler smart.");
            public IntValue hf_water = new IntValue(0, "Whether or not to include the hole filler water.");
            public IntValue hf_lava = new IntValue(0, "Whether or not to include the hole filler lava.");
            public IntValue hf_light_and_dark = new IntValue(0, "Whether or not to include the hole filler light and dark.");
            public IntValue inventory_sync = new IntValue(0, "Whether or not to include inventory synchronization.");
            public IntValue hole_maker = new IntValue(0, "Whether or not to include the hole maker.");

            public void Clamp() {
                // out of range == 0.
                hf.value = (OutOfRange(hf.value)) ? 0 : hf.value;
                hf_choice.value = (OutOfRange(hf_choice.value)) ? 0 : hf_choice.value;
                hf_choice_slice.value = (OutOfRange(hf_choice_slice.value)) ? 0 : hf_choice_slice.value;
                hf_smart.value = (OutOfRange(hf_smart.value)) ? 0 : hf_smart.value;
                hf_water.value = (OutOfRange(hf_water.value)) ? 0 : hf_water.value;
                hf_lava.value = (OutOfRange(hf_lava.value)) ? 0 : hf_lava.value;
                hf_light_and_dark.value = (OutOfRange(hf_light_and_dark.value)) ? 0 : hf_light_and_dark.value;
                inventory_sync.value = (OutOfRange(inventory_sync.value)) ? 0 : inventory_sync.value;
                hole_maker.value = (OutOfRange(hole_maker.value)) ? 0 : hole_maker.value;
            }

            boolean OutOfRange(int value) {
                // Only -1, 0 and 1 pass.
                return value < -1 || value > 1;
            }
        }
    }

    @Override
    public void ClampValues() {
        // Each group is clamped only if present, so a null group is skipped rather than causing a
        // failure.
        if (client_limiters != null) {
            client_limiters.Clamp();
        }
        if (server_enforced != null) {
            server_enforced.Clamp();
        }
    }


    public static ServerConfigData FromBuffer(RegistryFriendlyByteBuf buffer) {
        // Expects the buffer's next entry to be a single UTF string holding the JSON; the parsed
        // object is returned without calling ClampValues.
        String json = buffer.readUtf();
        Gson gson = new Gson();
        return gson.fromJson(json, ServerConfigData.class);
    }

}
