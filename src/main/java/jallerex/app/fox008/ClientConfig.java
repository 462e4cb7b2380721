/*
 * Immutable client settings read from app resources. loadFromResources reads the client type, the
 * lottery URL and two payment strings, wraps the payment pair in a PayConfig, and returns null
 * when given null resources. Both constructors are private, and only loadFromResources calls one:
 * the short form. That form leaves the version, channel, description, footer and reserved fields
 * as empty strings.
 */
package jallerex.app.fox008;

import android.content.res.Resources;

/**
 * 客户端配置
 */
public final class ClientConfig {
    private final int clientType;
    private final String lotteryUrl;

    /**
     * Both constructors set the reserved fields to empty strings, and no setter exists.
     */
    private final String reserved1;
    private final String reserved2;
    private final String reserved3;

    private final String versionName;
    private final String channel;
    private final String description;
    private final String footer;
    private final String reserved4;

    private final PayConfig payConfig;

    private ClientConfig(final int clientType, final String lotteryUrl, final PayConfig payConfig) {
        this.clientType = clientType;
        this.lotteryUrl = lotteryUrl;

        this.reserved1 = "";
        this.reserved2 = "";
        this.reserved3 = "";

        this.versionName = "";
        this.channel = "";
        this.description = "";
        this.footer = "";
        this.reserved4 = "";

        this.payConfig = payConfig;
    }

    /**
     * Same as the short form but also takes version, channel, description and footer; the reserved
     * fields still stay empty.
     */
    private ClientConfig(final int clientType, final String lotteryUrl, final String versionName, final String channel,
                         final String description, final String footer, final PayConfig payConfig) {
        this.clientType = clientType;
        this.lotteryUrl = lotteryUrl;

        this.reserved1 = "";
        this.reserved2 = "";
        this.reserved3 = "";

        this.versionName = versionName;
        this.channel = channel;
        this.description = description;
        this.footer = footer;
        this.reserved4 = "";

        this.payConfig = payConfig;
    }

    public int getClientType() {
        return clientType;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public String getReserved4() {
        return reserved4;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    public static ClientConfig loadFromResources(final Resources resources) {
        if (resources == null) {
            return null;
        }

        // Each lookup throws Resources.NotFoundException if the resource is missing, so a missing
        // entry aborts loading instead of yielding null.
        final int clientType = resources.getInteger(R.integer.CONFIG_CLIENT_TYPE);
        final String lotteryUrl = resources.getString(R.string.CONFIG_LOTTERY_URL);
        final String alipayPublicKey = resources.getString(R.string.ALIPAY_PUBLIC_KEY);
        final String alipayPlugin = resources.getString(R.string.ALIPAY_PLUGIN);

        return new ClientConfig(clientType, lotteryUrl, new PayConfig(alipayPublicKey, alipayPlugin));
    }

    /**
     * Payment settings holding a public key and a plugin name; only loadFromResources builds one.
     */
    public static class PayConfig {
        private final String publicKey;
        private final String pluginName;

        private PayConfig(final String publicKey, final String pluginName) {
            this.publicKey = publicKey;
            this.pluginName = pluginName;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getPluginName() {
            return pluginName;
        }
    }
}
