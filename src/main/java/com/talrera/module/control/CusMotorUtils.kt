/*
 * Builds a fixed 35-byte frame from two short values and ends it with an XOR check byte. pack_35
 * fills every field first and calls xors last, so the checksum covers the final content.
 */
package com.talrera.module.control

class CusMotorUtils {

    companion object {

        /**
         * Needs at least two shorts. sh[0] fills bytes 1–2 and sh[1] fills bytes 3–4, each taking
         * element 1 of ByteUtil.getBytes before element 0.
         */
        @JvmStatic
        fun pack_35(sh: ShortArray): ByteArray {
            //sh长度2
            val srcs = ByteArray(35)
            //帧头
            srcs[0] = 0x0F
            //ltx
            srcs[1] = ByteUtil.getBytes(sh[0])[1]
            srcs[2] = ByteUtil.getBytes(sh[0])[0]
            //l运行指令
            srcs[3] = ByteUtil.getBytes(sh[1])[1]
            srcs[4] = ByteUtil.getBytes(sh[1])[0]
            //预留
            srcs[5] = 0x00
            srcs[6] = 0x00
            srcs[7] = 0x00
            srcs[8] = 0x00
            srcs[9] = 0x00
            srcs[10] = 0x00
            srcs[11] = 0x00
            srcs[12] = 0x00
            srcs[13] = 0x00
            srcs[14] = 0x00
            srcs[15] = 0x00
            srcs[16] = 0x00
            srcs[17] = 0x00
            srcs[18] = 0x00
            srcs[19] = 0x00
            srcs[20] = 0x00
            srcs[21] = 0x00
            srcs[22] = 0x00
            srcs[23] = 0x00
            srcs[24] = 0x00
            srcs[25] = 0x00
            srcs[26] = 0x00
            srcs[27] = 0x00
            srcs[28] = 0x00
            srcs[29] = 0x00
            srcs[30] = 0x00
            srcs[31] = 0x00
            srcs[32] = 0x00
            //异或校验
            srcs[33] = 0x00
            srcs[34] = xors(srcs)
            return srcs
        }

        @JvmStatic
        fun xors(srcs: ByteArray): Byte {
            var xorVlaue = srcs[1]
            // XORs bytes 1 through size-2, skipping the header and the check slot. In pack_35 only
            // bytes 1–4 can be nonzero, so bytes 0x01, 0x02, 0x04 and 0x08 give 0x0F.
            for (i in 2 until srcs.size - 1) {
                xorVlaue = (xorVlaue.toInt() xor srcs[i]
                    .toInt()).toByte()
            }
            return xorVlaue
        }
    }
}
