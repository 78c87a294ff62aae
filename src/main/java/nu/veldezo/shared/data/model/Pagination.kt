/*
 * Moshi models of a page's pagination block. Every field has a default, so missing JSON keys fall
 * back to those defaults.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonClass

/** Where a paged list goes on: [links] holds the URL of the next page, null on the last one. */
@JsonClass(generateAdapter = true)
data class Pagination(val links: Links = Links()) {
    @JsonClass(generateAdapter = true)
    data class Links(val next: String? = null)
}
