/*
 * Holds one playlist entry: display name, stream and logo URLs, national flag and optional HTTP
 * referrer.
 */
package com.alribex.tvdominicana

data class Channel(val name: String, val url: String, val logo: String, val national: Boolean, val referrer: String?)
