/*
 * Handles PaymentEvent for this plugin and tells the paying player about the purchase. Events from
 * another source, or for a player who is not online, are ignored. If the plugin's worker has a
 * task for the player, the feedback section of the YAML config decides whether to send a title and
 * whether to send chat lines. Otherwise a top-level config flag decides whether to send a separate
 * chat list. Every text gets the same four placeholder replacements: one fixed token, then order
 * id, price and commodity name.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.event.PaymentEvent;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class PaymentEventListener implements Listener {
    @EventHandler
    public void onPayment(PaymentEvent event) {
        String source = event.getSource();
        String orderId = event.getOrderId();
        String playerName = event.getPlayerName();
        String goodsName = event.getCommodityName();
        String amount = event.getPrice();
        // The constant is compared as the receiver, so a null event source is simply rejected.
        if (!ParameterizedTypeImpl.decodeString("").equals(source)) {
            return;
        }
        if (Bukkit.getPlayerExact(playerName) == null) {
            return;
        }
        Player player = Bukkit.getPlayerExact(playerName);
        // Players with a pending task get the feedback section; the early return below keeps them
        // from also getting the fallback chat list.
        if (McPayPlugin.instance.getWorker().hasTask(player)) {
            ConfigurationSection feedback = McPayPlugin.instance.getYamlConfig().getConfigurationSection(ConfigKeys.decodeString(""));
            if (feedback.getBoolean(ParameterizedTypeImpl.decodeString(""))) {
                // The replacements are applied in sequence, so a replaced value that contains a
                // later placeholder token would itself be replaced.
                String title = feedback.getString(ConfigKeys.decodeString("")).replace(ParameterizedTypeImpl.decodeString(""), ConfigKeys.decodeString("")).replace(ParameterizedTypeImpl.decodeString(""), orderId).replace(ConfigKeys.decodeString(""), amount).replace(ParameterizedTypeImpl.decodeString(""), goodsName);
                String subTitle = feedback.getString(ConfigKeys.decodeString("")).replace(ParameterizedTypeImpl.decodeString(""), ConfigKeys.decodeString("")).replace(ParameterizedTypeImpl.decodeString(""), orderId).replace(ConfigKeys.decodeString(""), amount).replace(ParameterizedTypeImpl.decodeString(""), goodsName);
                // Three version tiers apply. Below the first version no title is sent. Below the
                // second, the two-argument sendTitle is used. From there on, the three config
                // integers are passed as fade-in, stay and fade-out ticks.
                if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), ConfigKeys.decodeString("")) < 0) {
                    // server too old for titles
                } else if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), ParameterizedTypeImpl.decodeString("")) < 0) {
                    player.sendTitle(title, subTitle);
                } else {
                    player.sendTitle(title, subTitle, feedback.getInt(ConfigKeys.decodeString("")), feedback.getInt(ParameterizedTypeImpl.decodeString("")), feedback.getInt(ConfigKeys.decodeString("")));
                }
            }
            // The chat feedback flag is checked separately from the title flag, so either, both or
            // neither can be sent.
            if (feedback.getBoolean(ParameterizedTypeImpl.decodeString(""))) {
                List<String> chatListSource = feedback.getStringList(ConfigKeys.decodeString(""));
                for (int i = 0; i < chatListSource.size(); i++) {
                    String chatSource = chatListSource.get(i);
                    chatSource = chatSource.replace(ParameterizedTypeImpl.decodeString(""), ConfigKeys.decodeString("")).replace(ParameterizedTypeImpl.decodeString(""), orderId).replace(ConfigKeys.decodeString(""), amount).replace(ParameterizedTypeImpl.decodeString(""), goodsName);
                    player.sendMessage(chatSource);
                }
            }
            return;
        }
        // The fallback path reads its flag and message list from the top level of the config
        // rather than from the feedback section.
        if (McPayPlugin.instance.getYamlConfig().getBoolean(ConfigKeys.decodeString(""))) {
            List<String> chatListSource = McPayPlugin.instance.getYamlConfig().getStringList(ParameterizedTypeImpl.decodeString(""));
            for (int i = 0; i < chatListSource.size(); i++) {
                String chatSource = chatListSource.get(i);
                chatSource = chatSource.replace(ConfigKeys.decodeString(""), ParameterizedTypeImpl.decodeString("")).replace(ConfigKeys.decodeString(""), orderId).replace(ParameterizedTypeImpl.decodeString(""), amount).replace(ConfigKeys.decodeString(""), goodsName);
                player.sendMessage(chatSource);
            }
        }
    }
}
