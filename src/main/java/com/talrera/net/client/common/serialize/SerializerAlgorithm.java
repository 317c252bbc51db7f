package com.talrera.net.client.common.serialize;

/**
 * 序列化算法
 */
public interface SerializerAlgorithm {
    //FastJSON算法
    byte JSON = 1;
}
