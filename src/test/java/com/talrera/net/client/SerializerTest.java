package com.talrera.net.client;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import com.talrera.net.client.common.serialize.FastJsonSerializer;
import com.talrera.net.client.common.serialize.Serializer;
import com.talrera.net.client.common.serialize.SerializerAlgorithm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SerializerTest {
    @Test
    public void fastJsonIsTheDefaultAndReadsBackWhatItWrites() {
        Serializer serializer = new FastJsonSerializer();
        assertEquals(SerializerAlgorithm.JSON, serializer.getSerializerAlgorithm());
        Map<String, Object> in = new HashMap<>();
        in.put("gameId", "g1");
        in.put("motor", 120);
        Map<?, ?> out = serializer.deserialize(HashMap.class, serializer.serialize(in));
        assertEquals(in, out);
    }
}
