package com.talrera.net.client.common.serialize;

/**
 * 序列化算法
 */
public interface Serializer {
    //默认使用 fastjson
    byte DEFAULT = SerializerAlgorithm.JSON;

    /**
     * 序列化算法
     *
     * @return
     */
    byte getSerializerAlgorithm();

    /**
     * 序列化
     *
     * @param object
     * @return
     */
    byte[] serialize(Object object);

    /**
     * 反序列化
     *
     * @param clazz 只做范型绑定
     * @param bytes
     * @param <T>
     * @return
     */
    <T> T deserialize(Class<T> clazz, byte[] bytes);
}
