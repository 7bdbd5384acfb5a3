/*
 * Converts between Gson JsonElement trees and the JSON token stream, for both reading and writing.
 * read hands the reader to b, which peeks at the next token and builds the matching element,
 * recursing into arrays and objects until their closing token. write casts its argument to
 * JsonElement and hands it to a, which walks the tree depth first and emits the same tokens. The
 * static field a is filled once in the static initializer and is used only as the prefix of the
 * error message for an element type a cannot write.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

final class t extends com.google.gson.TypeAdapter {
  /**
   * Prefix of the IllegalArgumentException message thrown by a; the element's runtime class is
   * appended after it.
   */
  private static final String a;
  
  private void a(com.google.gson.stream.JsonWriter paramJsonWriter, com.google.gson.JsonElement paramJsonElement)
    throws IOException
  {
    // A Java null and JsonNull both come out as a JSON null, so callers may pass either one for a
    // missing value.
    if ((paramJsonElement == null) || ((paramJsonElement instanceof com.google.gson.JsonNull)))
    {
      paramJsonWriter.nullValue();
    }
    else if ((paramJsonElement instanceof JsonPrimitive))
    {
      JsonPrimitive localJsonPrimitive = paramJsonElement.getAsJsonPrimitive();
      // Checked in this order: number, then boolean, and any other primitive is written through
      // getAsString.
      if (localJsonPrimitive.isNumber())
        paramJsonWriter.value(localJsonPrimitive.getAsNumber());
      else if (localJsonPrimitive.isBoolean())
        paramJsonWriter.value(localJsonPrimitive.getAsBoolean());
      else
        paramJsonWriter.value(localJsonPrimitive.getAsString());
    }
    else if ((paramJsonElement instanceof com.google.gson.JsonArray))
    {
      paramJsonWriter.beginArray();
      // Elements are written in array order, each through a recursive call, so nesting has no
      // fixed depth limit beyond the call stack.
      for (com.google.gson.JsonElement localJsonElement : paramJsonElement.getAsJsonArray())
        a(paramJsonWriter, localJsonElement);
      paramJsonWriter.endArray();
    }
    else
    {
      // Only the four JsonElement kinds above are handled; any other subclass stops the write with
      // an exception naming its class.
      if (!(paramJsonElement instanceof com.google.gson.JsonObject))
        throw new IllegalArgumentException(new StringBuilder(a).append(paramJsonElement.getClass()).toString());
      paramJsonWriter.beginObject();
      for (Map.Entry<String, com.google.gson.JsonElement> localEntry : paramJsonElement.getAsJsonObject().entrySet())
      {
        // The name must be written before its value, because JsonWriter expects a name token first
        // inside an object.
        paramJsonWriter.name(localEntry.getKey());
        a(paramJsonWriter, localEntry.getValue());
      }
      paramJsonWriter.endObject();
    }
  }

  @Override
  public final Object read(com.google.gson.stream.JsonReader paramJsonReader)
    throws IOException
  {
    // Returns a JsonElement typed as Object, which is the value write expects back.
    return b(paramJsonReader);
  }

  private com.google.gson.JsonElement b(com.google.gson.stream.JsonReader paramJsonReader)
    throws IOException
  {
    com.google.gson.JsonElement localJsonElement;
    switch (paramJsonReader.peek())
    {
    // The number is taken as its literal text and wrapped in LazilyParsedNumber, so no parsing
    // happens here and the original digits survive, e.g. "1.50" is written back as 1.50.
    case NUMBER:
    {
      String str = paramJsonReader.nextString();
      localJsonElement = new JsonPrimitive(new com.google.gson.internal.LazilyParsedNumber(str));
      break;
    }
    case BOOLEAN:
      localJsonElement = new JsonPrimitive(Boolean.valueOf(paramJsonReader.nextBoolean()));
      break;
    case STRING:
      localJsonElement = new JsonPrimitive(paramJsonReader.nextString());
      break;
    case NULL:
      // nextNull must consume the token even though nothing is stored, or the reader would stay on
      // the null.
      paramJsonReader.nextNull();
      localJsonElement = com.google.gson.JsonNull.INSTANCE;
      break;
    case BEGIN_ARRAY:
    {
      com.google.gson.JsonArray localJsonArray = new com.google.gson.JsonArray();
      localJsonElement = localJsonArray;
      paramJsonReader.beginArray();
      while (paramJsonReader.hasNext())
        localJsonArray.add(b(paramJsonReader));
      paramJsonReader.endArray();
      break;
    }
    case BEGIN_OBJECT:
    {
      com.google.gson.JsonObject localJsonObject = new com.google.gson.JsonObject();
      localJsonElement = localJsonObject;
      paramJsonReader.beginObject();
      while (paramJsonReader.hasNext())
        localJsonObject.add(paramJsonReader.nextName(), b(paramJsonReader));
      paramJsonReader.endObject();
      break;
    }
    // Reached for END_ARRAY, END_OBJECT, NAME or END_DOCUMENT, i.e. when the reader is not at the
    // start of a value.
    default:
      throw new IllegalArgumentException();
    }
    return localJsonElement;
  }

  @Override
  public final void write(com.google.gson.stream.JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    // A value that is not a JsonElement fails here with a ClassCastException before anything is
    // written.
    a(paramJsonWriter, (com.google.gson.JsonElement)paramObject);
  }

  // XOR-decodes the string constant with a five-character key
  static
  {
    char[] arrayOfChar = "".toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    if ((i <= 1) || (i > j))
    {
      do
      {
        int k = j;
        char[] arrayOfBuffer = arrayOfChar;
        while (true)
        {
          char current = arrayOfBuffer[j];
          char c;
          switch (k % 5)
          {
          case 0:
            c = '|';
            break;
          case 1:
            c = 'n';
            break;
          case 2:
            c = '^';
            break;
          case 3:
            c = 'x';
            break;
          default:
            c = 23;
            break;
          }
          arrayOfBuffer[j] = (char)(c ^ current);
          j = k + 1;
          if (i != 0)
            break;
          arrayOfBuffer = arrayOfChar;
          k = j;
          j = i;
        }
      }
      while (i > j);
    }
    // The interned result becomes the message prefix read by a.
    a = new String(arrayOfChar).intern();
  }
}
