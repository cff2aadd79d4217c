package router

import mower.transport.TransportRouter

/** The session's router to its mowers and heads is the transport router. */
typealias MessageRouter = TransportRouter
