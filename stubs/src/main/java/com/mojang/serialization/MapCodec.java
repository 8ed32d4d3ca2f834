// Stand-in for DataFixerUpper's MapCodec: only handed to registrations; the stand-in decodes no structure data through codecs.
package com.mojang.serialization;

public interface MapCodec<A> {
}
