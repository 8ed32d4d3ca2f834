// Stand-in for DataFixerUpper's Codec: only handed to registrations; the stand-in reads no configuration data through codecs.
package com.mojang.serialization;

public interface Codec<A> {
}
