package app.particles

/** Weather effects of the particle view; the order matches the wpvWeatherType attribute values. */
enum class WeatherType { RAIN, SNOW, LEAF }
