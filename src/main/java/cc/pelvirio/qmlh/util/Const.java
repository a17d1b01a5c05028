/*
 * Holds the shared Config; PathUtils and WXApi read their base address and app id from it.
 */
package cc.pelvirio.qmlh.util;

import cc.pelvirio.qmlh.model.Config;

/**
 * App-wide settings.
 */
public class Const {

    public static Config config = new Config();

}
