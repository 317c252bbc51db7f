/* Stand-in for the MSA device-id SDK's native library (libmsaoaidsec): MiitHelper loads it before any SDK call;
   the Java stand-in of the SDK (stubs/java/com/bun/miitmdid) needs nothing from it. */
