/*
 * Pairs nullable paging counters, zero by default, with one page's data.
 */
package asia.drivemate.data.response

data class PaginationEntity<T>(
    val page : Int? = 0,
    val total : Int? = 0,
    val limit : Int? = 0,
    val pages : Int? = 0,
    val pageData: T) {

}
