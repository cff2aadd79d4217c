package app.mower2

/** A GPS boundary is trained with one flag per corner; [actual] flags were given, [expected] taken. */
class InvalidCornerCountException(val actual: Int, val expected: Int) :
    MowerConfigException("Corners must be $expected, $actual given", null)
