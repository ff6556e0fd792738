package app.content

// Serialized by BaseEntitySerializer, which the companion hands out
data class BaseEntity<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null
) {

  public companion object {
    /**
     * Pass the serializer for T, for example BaseEntity.serializer(String.serializer()).
     */
    public fun <T : Any> serializer(typeSerial0: kotlinx.serialization.KSerializer<T>): kotlinx.serialization.KSerializer<app.content.BaseEntity<T>> {
      return BaseEntitySerializer(typeSerial0)
    }
  }
}
