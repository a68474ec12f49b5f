#!/usr/bin/env bash
# Lo que necesitan el servidor de actualizaciones sustituto (stubs/servidor-actualizaciones) y los
# tests que lo usan, en target/actualizaciones: la clave TLS autofirmada de descargas.example
# (servidor.p12), el almacén de confianza con su certificado (confianza.p12) y el fichero hosts que
# lleva descargas.example a 127.0.0.1. Surefire los pasa a la JVM de los tests (pom.xml, argLine).
# También compila el servidor en clases/, para que los tests lo arranquen sin recompilarlo cada vez.
set -euo pipefail
d="$1/actualizaciones"
base="$(cd "$(dirname "$0")/.." && pwd)"
clave=mascotas
mkdir -p "$d"
if [ ! -f "$d/servidor.p12" ] || [ ! -f "$d/confianza.p12" ]; then
  rm -f "$d/servidor.p12" "$d/confianza.p12"
  keytool -genkeypair -alias descargas -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=descargas.example -ext SAN=dns:descargas.example -storetype PKCS12 \
    -keystore "$d/servidor.p12" -storepass "$clave" -keypass "$clave" 2>/dev/null
  keytool -exportcert -rfc -alias descargas -keystore "$d/servidor.p12" -storepass "$clave" \
    -file "$d/descargas.crt" 2>/dev/null
  keytool -importcert -noprompt -alias descargas -file "$d/descargas.crt" -storetype PKCS12 \
    -keystore "$d/confianza.p12" -storepass "$clave" 2>/dev/null
fi
printf '127.0.0.1 localhost descargas.example\n' > "$d/hosts"
javac -d "$d/clases" "$base/stubs/servidor-actualizaciones/ServidorActualizaciones.java"
