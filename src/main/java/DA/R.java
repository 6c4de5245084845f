package DA;

public final class R
{
}
