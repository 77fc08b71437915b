package com.telriren;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * 配置加载类
 */
public abstract class ConfigLoader {

    /**
     * 加载并解析配置
     * @param configMap 配置键值对
     */
    public static void load(Map configMap) {
        try {
            // 检查配置映射是否为空
            if (configMap != null) {
                String decodedConfigKey = decode("5e5d7a3205476b6f6967", 89);
                // 从配置映射中获取配置字符串列表
                List<String> configEntries = (List<String>) configMap.get(decodedConfigKey);
                // 检查列表是否为空
                if (configEntries != null && !configEntries.isEmpty()) {
                    // 获取列表大小
                    int size = configEntries.size();
                    // 遍历配置字符串列表
                    for (int i = 0; i < size; i++) {
                        // 获取当前配置字符串
                        String config = configEntries.get(i);
                        // A null entry throws here and the catch ends the whole scan. The outer
                        // loop keeps going after a match, so a later matching entry overwrites
                        // configValue and the last match wins.
                        if (config.contains(decode("5517061a6e", 37))) {
                            // String.split takes a regular expression, so the decoded separator is
                            // interpreted as a regex, not as literal text.
                            String[] fields = config.split(decode("36", 92));
                            // 遍历分割后的字段
                            for (String field : fields) {
                                // The substring below skips five characters; a matching field
                                // shorter than five throws StringIndexOutOfBoundsException and
                                // aborts the scan.
                                if (field.startsWith(decode("55180915", 42))) {
                                    // 去除前5个字符
                                    String version = field.substring(5);
                                    // 检查取出的值是否非空
                                    if (!TextUtils.isEmpty(version)) {
                                        // 设置应用配置
                                        AppConfig.INSTANCE.configValue = version;
                                        // 跳出内层循环
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 异常处理：忽略异常
        }
    }

    /**
     * 解码十六进制的混淆字符串
     * @param hexString 十六进制字符串
     * @param key 解密密钥
     * @return 解码后的字符串
     */
    public static String decode(String hexString, int key) {
        try {
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // This uses the same hex-and-chain scheme as the other decode helpers, but with its
            // own constants.
            byte xorKey = (byte) (key ^ 50);
            byte prev = (byte) (bytes[0] ^ 13);
            bytes[0] = prev;

            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ xorKey);
                bytes[i] = prev;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
