package response

import command.response.MowerStatusResponse

/** What an operation a mower was sent comes back with: the mower's status. */
typealias OperationResponse = MowerStatusResponse
