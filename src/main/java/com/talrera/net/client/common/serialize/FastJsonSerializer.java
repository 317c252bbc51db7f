package com.talrera.net.client.common.serialize;

import com.alibaba.fastjson.JSON;

/**
 * 使用 fastJSON
 */
public class FastJsonSerializer implements Serializer {

    /**
     * The id returned here identifies this serializer; Serializer.DEFAULT points at the same
     * value, so fastjson is the default.
     */
    @Override
    public byte getSerializerAlgorithm() {
        return SerializerAlgorithm.JSON;
    }

    /**
     * 序列化
     *
     * @param object
     * @return
     */
    @Override
    public byte[] serialize(Object object) {
        return JSON.toJSONBytes(object);
    }

    /**
     * 反序列化
     *
     * @param clazz 只做范型绑定
     * @param bytes
     * @param <T>
     * @return
     */
    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        // The bytes are parsed as JSON into clazz.
        return JSON.parseObject(bytes, clazz);
    }
}
