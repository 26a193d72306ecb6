#!/usr/bin/env python3
# Makes the stand-in server's media and art (stubs/server/data/media, data/art): a silent MP3
# (MPEG-1 Layer III frames that decode to silence), a placeholder MP4 (an ftyp box and an empty
# mdat box: right type and a real length, no video), and solid-colour PNGs for the album art and
# thumbnails. Run from anywhere: python3 stubs/server/make-media.py
import os, struct, zlib

here = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")

def write(name, data):
    path = os.path.join(here, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)

# 32 kbit/s, 44.1 kHz, mono, no CRC: 104-byte frames; zero side info is a silent granule.
frame = bytes([0xFF, 0xFB, 0x10, 0xC0]) + bytes(100)
write("media/talk.mp3", frame * 39)  # about one second

ftyp = b"ftyp" + b"isom" + struct.pack(">I", 0x200) + b"isom" + b"mp41"
write("media/clip.mp4", struct.pack(">I", len(ftyp) + 4) + ftyp + struct.pack(">I", 8) + b"mdat")

def png(rgb, size=96):
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

write("art/cep_101.png", png((0x1E, 0x88, 0x7A)))  # free package: teal
write("art/cep_201.png", png((0xD8, 0x6A, 0x1A)))  # subscription package: orange
write("art/k10111.png", png((0x3A, 0x5B, 0xA0)))   # CEP file thumbnail: blue
write("art/k501.png", png((0x7A, 0x3A, 0xA0)))     # library item thumbnail: purple
