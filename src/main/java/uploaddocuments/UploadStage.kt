/*
 * Stage of one document side's upload, used as the FrontSideState and BackSideState payload.
 */
package uploaddocuments

enum class UploadStage {
    UPLOADING,
    UPLOADED,
    FAILED
}
