/*
 * Request method kinds; several EM_ variants sit beside plain GET, POST and POST_JSON.
 */
package emmo.diary.app.constants

enum class HttpMethod {
    GET, POST, POST_JSON,EM_POST_JSON_PAY,EM_POST_JSON_UMPS, EM_GET, EM_POST, EM_POST_JSON
}
