package response

import command.response.CommandResponse

/** A message a mower sends, as a mower's response serializer reads it. */
interface MowerResponse : CommandResponse
