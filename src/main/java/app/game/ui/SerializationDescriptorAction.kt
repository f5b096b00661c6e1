package app.game.ui

/**
 * Kinds 3 and 4 of the R8-merged [DeferredAction]: kotlinx.serialization internals (the descriptor of an enum
 * serializer, the JsonNames map of a descriptor) that the real library holds; no app code builds them.
 */
class SerializationDescriptorAction(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            3 -> {
                // Builds the descriptor of an enum serializer from its constants
                val serializer = arg1 as eb.y_2
                val values = serializer.a
                // Sized by the number of constants, which are added by name in the order of
                // values.
                val descriptor: eb.c0_2 = eb.x_2(arg2 as String, values.size)
                for (value in values) {
                    descriptor.j(value.name, false)
                }
                return descriptor
            }
            4 -> {
                // Maps every alternative name of the descriptor's elements to the element index
                val map = LinkedHashMap<String, Int>()
                val json = arg2 as fb.c_2
                val descriptor = arg1 as cb.g_2
                gb.n_2.n(descriptor, json)
                val count = descriptor.d()
                for (index in 0 until count) {
                    // Only elements with exactly one alternative-names annotation count, because
                    // singleOrNull gives null for none or several.
                    val alternativeNames = descriptor.f(index).filterIsInstance<fb.u_2>().singleOrNull()
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                val entity = if (descriptor.kind == cb.i_2.c) "enum value" else "property"
                                // A name already mapped throws, even when it repeats within the
                                // same element.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + entity + " " +
                                        descriptor.e(index) + " is already one of the names for " + entity + " " +
                                        descriptor.e(map.getValue(name)) + " in " + descriptor
                                    throw ab.j_2(message)
                                }
                                map.put(name, index)
                            }
                        }
                    }
                }
                // An empty result returns emptyMap, so the unused LinkedHashMap is not kept.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
        return null
    }

}
