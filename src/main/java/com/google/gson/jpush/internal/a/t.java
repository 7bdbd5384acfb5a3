package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

final class t extends com.google.gson.jpush.TypeAdapter {
  private static final String a;
  
  private void a(com.google.gson.jpush.stream.JsonWriter paramJsonWriter, com.google.gson.jpush.JsonElement paramJsonElement)
    throws IOException
  {
    if ((paramJsonElement == null) || ((paramJsonElement instanceof com.google.gson.jpush.JsonNull)))
    {
      paramJsonWriter.h();
    }
    else if ((paramJsonElement instanceof JsonPrimitive))
    {
      JsonPrimitive localJsonPrimitive = paramJsonElement.l();
      if (localJsonPrimitive.c())
        paramJsonWriter.value(localJsonPrimitive.d());
      else if (localJsonPrimitive.a())
        paramJsonWriter.value(localJsonPrimitive.b());
      else
        paramJsonWriter.c(localJsonPrimitive.f());
    }
    else if ((paramJsonElement instanceof com.google.gson.jpush.JsonArray))
    {
      paramJsonWriter.d();
      for (com.google.gson.jpush.JsonElement localJsonElement : paramJsonElement.k())
        a(paramJsonWriter, localJsonElement);
      paramJsonWriter.e();
    }
    else
    {
      if (!(paramJsonElement instanceof com.google.gson.jpush.JsonObject))
        throw new IllegalArgumentException(new StringBuilder(a).append(paramJsonElement.getClass()).toString());
      paramJsonWriter.f();
      for (Map.Entry<String, com.google.gson.jpush.JsonElement> localEntry : paramJsonElement.j().a())
      {
        paramJsonWriter.b(localEntry.getKey());
        a(paramJsonWriter, localEntry.getValue());
      }
      paramJsonWriter.g();
    }
  }

  @Override
  public final Object read(com.google.gson.jpush.stream.JsonReader paramJsonReader)
    throws IOException
  {
    return b(paramJsonReader);
  }

  private com.google.gson.jpush.JsonElement b(com.google.gson.jpush.stream.JsonReader paramJsonReader)
    throws IOException
  {
    com.google.gson.jpush.JsonElement localJsonElement;
    switch (paramJsonReader.g())
    {
    case NUMBER:
    {
      String str = paramJsonReader.i();
      localJsonElement = new JsonPrimitive(new com.google.gson.jpush.internal.LazilyParsedNumber(str));
      break;
    }
    case BOOLEAN:
      localJsonElement = new JsonPrimitive(Boolean.valueOf(paramJsonReader.j()));
      break;
    case STRING:
      localJsonElement = new JsonPrimitive(paramJsonReader.i());
      break;
    case NULL:
      paramJsonReader.k();
      localJsonElement = com.google.gson.jpush.JsonNull.INSTANCE;
      break;
    case BEGIN_ARRAY:
    {
      com.google.gson.jpush.JsonArray localJsonArray = new com.google.gson.jpush.JsonArray();
      localJsonElement = localJsonArray;
      paramJsonReader.b();
      while (paramJsonReader.f())
        localJsonArray.a(b(paramJsonReader));
      paramJsonReader.c();
      break;
    }
    case BEGIN_OBJECT:
    {
      com.google.gson.jpush.JsonObject localJsonObject = new com.google.gson.jpush.JsonObject();
      localJsonElement = localJsonObject;
      paramJsonReader.d();
      while (paramJsonReader.f())
        localJsonObject.add(paramJsonReader.h(), b(paramJsonReader));
      paramJsonReader.e();
      break;
    }
    default:
      throw new IllegalArgumentException();
    }
    return localJsonElement;
  }

  @Override
  public final void write(com.google.gson.jpush.stream.JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    a(paramJsonWriter, (com.google.gson.jpush.JsonElement)paramObject);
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
    a = new String(arrayOfChar).intern();
  }
}
