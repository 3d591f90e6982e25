/*
 * Builds a coded exception for failed uploads, either prefixing a given message or mapping an
 * integer code to a fixed text.
 */
package unnamed

import expo.modules.kotlin.exception.CodedException

class FileUploadException : CodedException {
    constructor(message: String): super("Unable to upload a file: $message")
    /**
     * Any code other than MISSING_TYPE, including unknown values, gets the lost-connection
     * message.
     */
    constructor(code: Int): super(when(code) {
        MISSING_TYPE -> "The 'type' argument must be a non-empty array."
        else -> "Connection to install referrer service was lost."
    })

    companion object {
        const val MISSING_TYPE = 2
    }
}
